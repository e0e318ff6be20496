/*
 * Keeps one shared, lazily created instance holding a replaceable list of PersonBean objects,
 * which callers read through getPersons and swap through setPersons.
 */
package app.data.store.push;

import com.app.data.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

public class PushHolder {
    public static volatile PushHolder instance;
    public List<PersonBean> persons = new ArrayList<>();

    public static PushHolder getInstance() {
        if (instance == null) {
            synchronized (PushHolder.class) {
                if (instance == null) {
                    instance = new PushHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getPersons.
     */
    public void setPersons(List<PersonBean> persons) {
        this.persons = persons;
    }

    public List<PersonBean> getPersons() {
        return persons;
    }

    public void updateCount(int i) {

    }
}
