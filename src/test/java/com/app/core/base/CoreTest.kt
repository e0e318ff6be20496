/*
 * Robolectric tests of the app's shared pieces: the Koin graph, the preference wrappers, cookie
 * keeping over real HTTP calls, small view helpers, the coroutine service loader and typed image
 * options. Each test runs against the application Robolectric builds, so the app's start-up has
 * run before any test body. Tests share no fields; each one builds what it checks.
 */
package com.app.core.base

import android.content.Context
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.common.base.util.AgreementStore as Density
import app.common.base.util.CookieHolder as Text
import app.common.base.util.LogUtils
import app.common.base.util.PictureOption
import app.common.base.util.SpUtils
import app.common.base.util.ToastUtils
import app.core.cache.store.*
import app.core.cache.store.entry.CacheEntry
import app.data.store.push.PersonPushManager
import app.draw.view.view.ViewUtilsKt
import app.feedback.data.repository.CookieHolder as WeatherRepository
import app.feedback.data.repository.ViewUtilsKt as FeedbackRepository
import app.feedback.data.repository.remote.WGRemoteDataSource
import app.ui.util.*
import com.app.data.bean.PersonBean
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.logic.vm.weather.WeatherViewModel
import com.pknbd.vbcf.asdrf.*
import com.presentation.model.viewmodel.FeedbackViewModel
import com.zs.weather.squarepass.R
import kotlinx.coroutines.*
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.CoroutineServiceLoader

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun appStartsWithEveryKoinDefinition() {
        // Shows the app class's own startup ran for this application.
        assertSame(app, BaseApplication.instance)
        val koin = GlobalContext.get()
        // Each class must resolve from the global Koin and yield an instance of itself. A missing
        // definition makes get throw, which fails the test.
        listOf(MainViewModel::class, DetailsViewModel::class, SettingsViewModel::class,
            FeedbackViewModel::class, WeatherViewModel::class, CacheEntry::class, CacheKey::class,
            CacheClock::class, CacheStats::class, CacheConfig::class, WGRemoteDataSource::class,
            WeatherRepository::class, FeedbackRepository::class
        ).forEach { assertTrue(it.isInstance(koin.get<Any>(it))) }
        // Holds only while WeatherViewModel is defined as a single; a factory-style definition
        // would return two objects.
        assertSame(koin.get<WeatherViewModel>(), koin.get<WeatherViewModel>())
    }

    @Test
    fun spUtilsFilesAndWrites() {
        val a = SpUtils.getInstance("a", Context.MODE_PRIVATE)
        // Instances are cached by name, and the mode of a later lookup is ignored.
        assertSame(a, SpUtils.getInstance("a", Context.MODE_MULTI_PROCESS))
        // A blank name maps to the default file "spUtils".
        assertSame(SpUtils.getInstance(" "), SpUtils.getInstance("spUtils"))
        // Written both with and without the trailing flag; both writes must reach the file named
        // "a".
        a.putBoolean("b1", true, true); a.putBoolean("b2", true)
        a.putString("s1", "x", true); a.putString("s2", "y")
        val file = app.getSharedPreferences("a", 0)
        assertTrue(file.getBoolean("b1", false) && a.getBoolean("b2", false))
        assertEquals("x", file.getString("s1", null)); assertEquals("y", a.getString("s2", null))
        // A different name is a different file, so keys do not leak between files.
        assertFalse(SpUtils.getInstance("b").getBoolean("b1", false))
    }

    @Test
    fun pictureOptionAndItsUsers() {
        // Missing keys give type defaults: 0, "", false and 0L.
        assertEquals(0, PictureOption.get<Int>("i")); assertEquals("", PictureOption.getString("s"))
        assertFalse(PictureOption.get<Boolean>("b")); assertEquals(0L, PictureOption.get<Long>("l"))
        PictureOption.put("i", 3); PictureOption.put("l", 4L); PictureOption.put("f", 1.5f)
        PictureOption.put("b", true); PictureOption.put("s", "t")
        assertEquals(3, PictureOption.get<Int>("i")); assertEquals(4L, PictureOption.get<Long>("l"))
        assertEquals(1.5f, PictureOption.get<Float>("f")); assertTrue(PictureOption.get<Boolean>("b"))
        assertEquals("t", PictureOption.get<String>("s"))
        val push = PersonPushManager.getInstance()
        assertFalse(push.isPersonPushEnabled); push.setPersonPushEnabled(true); assertTrue(push.isPersonPushEnabled)
        // The list is added to after setPersons, yet the manager then reports 2 persons, so it
        // keeps the caller's list rather than a copy.
        val persons = mutableListOf(PersonBean()); push.setPersons(persons); persons.add(PersonBean())
        assertEquals(2, push.getPersons().size)
        assertFalse(AgreementStore.agreed); AgreementStore.agreed = true
        // Setting agreed must persist under "agreement_status" in the "app_config" file.
        assertTrue(app.getSharedPreferences("app_config", 0).getBoolean("agreement_status", false))
        assertEquals(0, getNotebookId()); setNotebookId(7); assertEquals(7, getNotebookId())
        // With nothing stored, the theme getter falls back to MyTheme.
        assertEquals(R.style.MyTheme, MainRepository.getTheme())
    }

    @Test
    fun cookieJarKeepsAndSendsCookies() {
        val server = MockWebServer()
        // Only the first response sets the cookie; the next two are plain.
        server.enqueue(MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/"))
        repeat(2) { server.enqueue(MockResponse()) }
        fun call(jar: CookieJar, path: String) = OkHttpClient.Builder().cookieJar(jar).build()
            .newCall(Request.Builder().url(server.url(path)).build()).execute().close()
        // The first call has no cookie yet, and the second sends the one the first received.
        call(CookieHolder.cookieJar, "/a"); call(CookieHolder.cookieJar, "/b")
        // A new jar with an empty in-memory cache but the same persistor must still send the
        // cookie, which proves it was persisted.
        call(PersistentCookieJar(SetCookieCache(), CookieHolder.cookiePersistor), "/c")
        // The first request carried no cookie and is skipped.
        server.takeRequest()
        repeat(2) { assertTrue(server.takeRequest().getHeader("Cookie")!!.contains("sid=abc")) }
        server.shutdown()
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun smallHelpers() {
        // At hdpi the density is 1.5: 3dp is 4.5 and 1dp is 1.5, and both round up, to 5 and 2.
        assertEquals(5, Density.dpToPx(3f)); assertEquals(2, Density.dpToPx(1f))
        // Whitespace is not empty.
        assertTrue(Text.isEmpty(null) && Text.isEmpty("")); assertFalse(Text.isEmpty(" "))
        // 7000 characters must come out as exactly three log lines whose tags carry indexes 0, 1
        // and 2.
        LogUtils.logLong("x".repeat(7000))
        assertEquals(listOf("BEIXJYS-0:", "BEIXJYS-1:", "BEIXJYS-2:"),
            ShadowLog.getLogs().map { it.tag }.filter { it.startsWith("BEIXJYS") })
        ToastUtils.showShort("short"); assertEquals("short", ShadowToast.getTextOfLatestToast())
        ToastUtils.showLong("long"); assertEquals("long", ShadowToast.getTextOfLatestToast())
        // showLong must use the long duration.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        val view = TextView(app); var clicked: TextView? = null
        // The click helper hands its lambda the clicked view itself.
        view.click { clicked = it }; view.performClick(); assertSame(view, clicked)
        assertEquals(0xFF1E88E5.toInt(), app.getColorCompat(R.color.tab_text_selected))
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // hideKeyboard must close a keyboard that was just shown for this view.
        imm.showSoftInput(view, 0); view.hideKeyboard(); assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun coroutineServiceLoader() {
        val factory = CoroutineServiceLoader.loadMainDispatcherFactories().next()
        // Each load builds new factory instances instead of caching them.
        assertNotSame(factory, CoroutineServiceLoader.loadMainDispatcherFactories().next())
        val main = (factory as kotlinx.coroutines.internal.MainDispatcherFactory).createDispatcher(emptyList())
        var looper: Looper? = null
        CoroutineScope(main).launch { looper = Looper.myLooper() }
        // The launched block only runs once the main looper is idled, and it must run on that
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), looper)
        assertTrue(CoroutineServiceLoader.loadExceptionHandlers().next() is CoroutineExceptionHandler)
    }

    @Test
    fun glideOptionsKeepTheirType() {
        // Every chained call must keep the ViewUtilsKt type.
        val options: ViewUtilsKt = ViewUtilsKt().centerCrop().override(10).placeholder(1).autoClone()
        val changed = options.circleCrop()
        // After autoClone, circleCrop returns a changed copy instead of changing options in place.
        assertNotSame(options, changed)
        val copy = changed.clone()
        // A clone is equal to its source but is a separate object.
        assertTrue(copy == changed && copy !== changed)
    }
}
