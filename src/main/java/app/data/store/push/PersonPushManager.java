/*
 * Keeps one shared, lazily created instance that holds a list of PersonBean objects and an on/off
 * flag read and written through PictureOption under the key "person_push", which reads false when
 * nothing is set.
 */
package app.data.store.push;

import com.app.data.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

import app.common.base.util.PictureOption;

public class PersonPushManager {
    public static volatile PersonPushManager instance;
    public List<PersonBean> persons = new ArrayList<>();

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads once it is assigned.
     */
    public static PersonPushManager getInstance() {
        if (instance == null) {
            synchronized (PersonPushManager.class) {
                if (instance == null) {
                    instance = new PersonPushManager();
                }
            }
        }
        return instance;
    }

    public boolean isPersonPushEnabled(){

        return PictureOption.getBoolean("person_push",false);
    }

    public List<PersonBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonBean> persons) {
        this.persons = persons;
    }

    public void setPersonPushEnabled(boolean b) {
        PictureOption.putBoolean("person_push",b);
    }
}
