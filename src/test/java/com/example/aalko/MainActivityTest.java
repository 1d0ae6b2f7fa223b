/*
 * Robolectric tests that drive MainActivity as a user would, checking what each screen shows in
 * the default Slovak and in English. Each test starts an activity with start(), then switches
 * screens through the bottom bar with select(). select() runs the main looper so the fragment
 * transaction is done before shown() or text() reads the screen. resetAppState puts MainActivity's
 * static fields back before every test, because they outlive one test's activity. Tests write the
 * preferences before a start to set up saved state, and read them back to check what a save, a
 * location fix or a download stored.
 */
package com.example.aalko;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    SharedPreferences prefs;

    @Before
    public void resetAppState() {
        // MainActivity keeps its state in static fields, which outlive one test's activity.
        MainActivity.strLanguage = "SK";
        MainActivity.bSKversion = false;
        MainActivity.dSobberDate = LocalDate.now();
        MainActivity.nSavedMoneyPerDey = 0.f;
        // The meetings order asserted later is computed from this fixed position.
        MainActivity.dMyPosX = 48.156796F;
        MainActivity.dMyPosY = 18.172844F;
        // Tests write this store before start() to preset saved values, and read it back after a
        // save, a location fix or a download.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AAlko", Context.MODE_PRIVATE);
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the home screen
        // is already shown on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void select(MainActivity activity, int id) {
        // Selecting the item fires the bar's listener as a tap would; without the idle the new
        // fragment would not yet be in frame_layout.
        activity.binding.bottomNavigationView.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertInOrder(String text, String... parts) {
        // Each adjacent pair is checked: for A, B, C it checks A before B and B before C. A
        // missing earlier part fails the first test, and a missing later part has index -1 and
        // fails the comparison.
        for (int i = 1; i < parts.length; i++)
            assertTrue(parts[i - 1] + " before " + parts[i], text.indexOf(parts[i - 1]) >= 0 && text.indexOf(parts[i - 1]) < text.indexOf(parts[i]));
    }

    /** The links of an HTML screen, which must be clickable. */
    static URLSpan[] links(TextView view) {
        // The movement method is what makes the spans react to taps.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        return ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
    }

    @Test
    public void startShowsHomeWithIconAndTranslatedTitles() {
        MainActivity activity = start();

        assertTrue(shown(activity) instanceof HomeFragment);
        // With Language not yet saved, the app starts in Slovak.
        assertEquals("Denné zamyslenie", activity.getSupportActionBar().getTitle());
        assertNotNull(((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getLogo());
        Menu menu = activity.binding.bottomNavigationView.getMenu();
        String[] titles = {"Domov", "Stretnutia", "Akcie", "Úspechy", "Nastavenia"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
    }

    @Test
    public void eachBottomItemShowsItsScreenAndARotationRebuildsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The three arrays are parallel, and home comes last, so every select leaves the screen
        // shown before it.
        int[] items = {R.id.people, R.id.events, R.id.goals, R.id.settings, R.id.home};
        Class<?>[] screens = {PeopleFragment.class, EventsFragment.class, GoalsFragment.class, SettingsFragment.class, HomeFragment.class};
        String[] titles = {"Stretnutia", "Akcie", "Úspechy", "Nastavenia", "Denné zamyslenie"};
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
        }

        select(activity, R.id.goals);
        Fragment before = shown(activity);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity object survives the change, yet the goals screen is a new fragment
        // instance. So the activity handles the rotation itself and rebuilds the current screen
        // rather than being recreated.
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
        assertTrue(shown(activity) instanceof GoalsFragment);
        assertNotSame(before, shown(activity));
    }

    @Test
    public void homeShowsTodaysReflectionOnlyWithMonthFirstInEnglish() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayMonth = new SimpleDateFormat("dd.MM", Locale.getDefault());
        String today = dayMonth.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        // Tomorrow's day and month are taken so that the test can check that only one day's
        // reflection is shown.
        String tomorrow = dayMonth.format(calendar.getTime());

        String home = text(start(), R.id.daily_reflection);
        assertTrue(home, home.startsWith(today));
        assertFalse(home.contains(tomorrow));
        assertTrue(home.endsWith("© 2013 Alcoholics Anonymous World Services"));

        prefs.edit().putString("Language", "EN").commit();
        String english = text(start(), R.id.daily_reflection);
        // English puts the month first: for a today of 05.03, substring(3) gives 03, and the
        // expected start is 03.05.
        assertTrue(english, english.startsWith(today.substring(3) + "." + today.substring(0, 2)));
    }

    @Test
    public void meetingsListAllGroupsNearestFirstWithTranslatedLabelsAndLinks() {
        MainActivity activity = start();
        select(activity, R.id.people);

        TextView persons = activity.findViewById(R.id.persons);
        String list = persons.getText().toString();
        // The groups are ordered by distance from the position set in resetAppState, nearest
        // first.
        assertInOrder(list, "Skupina Nádej", "Remény csoport", "Skupina Klid", "Skupina Úsvit",
                "Nyugalom csoport", "Skupina Naděje", "Skupina Pokoj");
        assertTrue(list.contains("Telefón: +421 900 000 001"));
        // No untranslated aa_ placeholder may remain in the shown text.
        assertFalse(list.contains("aa_"));
        URLSpan[] links = links(persons);
        assertEquals(6, links.length);
        // A link opens a geo URI of the group's position, with the name as the query and spaces
        // written as plus signs.
        assertEquals("geo:48.1486,17.1077?q=Skupina+Nádej", links[0].getURL());

        // A group may go on over further entries, so there are fewer groups than entries.
        MainActivity.strPersons_sk = "<p><strong>Skupina Mier</strong></p>----------<br/>\r\n<p>aa_days: pondelok</p>";
        ((PeopleFragment) shown(activity)).OrderPeople(MainActivity.dMyPosX, MainActivity.dMyPosY);
        assertInOrder(text(activity, R.id.persons), "Remény csoport", "Skupina Mier", "Dni: pondelok");
    }

    static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix carries the current time, so it is not older than any other location the manager
        // holds.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void findGroupsNearMeTakesOneFreshFixThenTheLastLocation() {
        // Both permissions are granted up front, so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        MainActivity activity = start();
        // With no last location, showing the screen requests a single fresh fix.
        select(activity, R.id.people);
        // The fresh fix arrives only now, after the screen asked for it, and is then written to
        // the preferences.
        shadowOf(locationManager).simulateLocation(location(50.0755, 14.4378));
        shadowOf(Looper.getMainLooper()).idle();
        assertInOrder(text(activity, R.id.persons), "Skupina Naděje", "Skupina Klid", "Skupina Nádej");
        assertEquals(50.0755f, prefs.getFloat("MyPosX", 0), 1e-4);

        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(47.5316, 21.6273));
        // With a last known location present, the button uses it directly and no fresh fix has to
        // be simulated.
        activity.findViewById(R.id.buttonGps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertInOrder(text(activity, R.id.persons), "Nyugalom csoport", "Skupina Úsvit", "Remény csoport");
        assertEquals(47.5316f, prefs.getFloat("MyPosX", 0), 1e-4);
        assertEquals(21.6273f, prefs.getFloat("MyPosY", 0), 1e-4);

        // A fresh fix still awaited when the screen is left no longer reaches it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        activity.findViewById(R.id.buttonGps).performClick();
        select(activity, R.id.events);
        shadowOf(locationManager).simulateLocation(location(50.0755, 14.4378));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(47.5316f, prefs.getFloat("MyPosX", 0), 1e-4);
    }

    /** Answers the permission request as the system does: a result to the activity that asked. */
    static void answerPermissionRequest(MainActivity activity, int result) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The result carries the requested names back with one result per name; two are given
        // here, the same for both.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findGroupsNearMeAsksForPermissionAndOpensLocationSettingsWhenOff() {
        MainActivity activity = start();
        select(activity, R.id.people);

        activity.findViewById(R.id.buttonGps).performClick();
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        // A denial shows a toast and stores no position.
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("MyPosX"));

        // With location turned off, granting permission leads to the system's location source
        // settings instead of a fix.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        activity.findViewById(R.id.buttonGps).performClick();
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void eventsShowTheListWithTranslatedLabelsAndLinks() {
        MainActivity activity = start();
        select(activity, R.id.events);

        TextView events = activity.findViewById(R.id.eventsview);
        String text = events.getText().toString();
        // The aa_ tags in the events HTML are shown as Slovak labels.
        assertTrue(text.contains("Dátum: 20.03.2027"));
        assertTrue(text.contains("Téma: Celoslovenské stretnutie skupín"));
        assertTrue(text.contains("Pozvánka: na stiahnutie"));
        assertEquals("https://meetings.example/documents/stretnutie.pdf", links(events)[0].getURL());
    }

    static <T extends View> T coin(MainActivity activity, String name, String part) {
        // The id is looked up by name: part progressBar and name 2 give progressBarCoin2.
        return activity.findViewById(activity.getResources().getIdentifier(part + "Coin" + name, "id", activity.getPackageName()));
    }

    static void assertCoin(MainActivity activity, String name, String percent, int progress, float alpha) {
        assertEquals(percent, ((TextView) coin(activity, name, "progressBarPerc")).getText().toString());
        assertEquals(progress, ((ProgressBar) coin(activity, name, "progressBar")).getProgress());
        assertEquals(alpha, ((ImageView) coin(activity, name, "imageView")).getAlpha(), 1e-6);
    }

    @Test
    public void goalsCountSoberDaysSavedMoneyAndCoins() {
        MainActivity activity = start();
        select(activity, R.id.goals);
        assertEquals("Dni abstinencie: 0", text(activity, R.id.textViewSobertime));

        LocalDate sober = LocalDate.now().minusDays(45);
        // A sober date 45 days back at 2.5 per day must show 45 days and 112.5 saved.
        // String.format uses the default locale's decimal separator.
        prefs.edit().putInt("Year", sober.getYear()).putInt("Month", sober.getMonthValue())
                .putInt("Day", sober.getDayOfMonth()).putFloat("SavedMoney", 2.5f).commit();
        // A new start is needed because the values were put only into the preferences, not into
        // MainActivity's fields.
        activity = start();
        select(activity, R.id.goals);
        assertEquals("Dni abstinencie: 45", text(activity, R.id.textViewSobertime));
        assertEquals("Ušetrené peniaze: " + String.format("%.2f", 112.5f) + " €", text(activity, R.id.textViewSavedmoney));
        assertEquals("2. mesiac:", ((TextView) coin(activity, "2", "textView")).getText().toString());
        assertEquals("1. rok:", ((TextView) coin(activity, "1y", "textView")).getText().toString());
        // Reached coins show 100% at full opacity, while coins not reached stay at 0.1. The
        // percent text and the bar may round differently, as with 48% against 47.
        assertCoin(activity, "24", "100%", 100, 1.0f);
        assertCoin(activity, "1", "100%", 100, 1.0f);
        assertCoin(activity, "2", "48%", 47, 0.1f);
        assertCoin(activity, "11", "0%", 0, 0.1f);
        assertCoin(activity, "1y", "12%", 12, 0.1f);
        assertCoin(activity, "10y", "0%", 0, 0.1f);
    }

    @Test
    public void settingsSaveDateMoneyAndLanguageForTheOtherScreensAndTheNextStart() {
        MainActivity activity = start();
        select(activity, R.id.settings);
        TextView day = activity.findViewById(R.id.outlinedTextFieldSoberDate);
        TextView money = activity.findViewById(R.id.outlinedTextFieldSavedMoneyPerDey);

        day.setText("");
        // An empty date fails before the amount is checked. With a valid date, the bad amount then
        // fails, and neither attempt saves anything.
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals("Nesprávna hodnota", ((TextInputLayout) activity.findViewById(R.id.TextInputLayoutDay)).getError().toString());
        money.setText("x");
        day.setText("1.2.2026");
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals("Nesprávna hodnota", ((TextInputLayout) activity.findViewById(R.id.TextInputLayoutMoney)).getError().toString());
        assertFalse(prefs.contains("Year") || prefs.contains("Language"));

        LocalDate sober = LocalDate.now().minusDays(10);
        day.setText(sober.getDayOfMonth() + "." + sober.getMonthValue() + "." + sober.getYear());
        money.setText("3");
        ((AutoCompleteTextView) activity.findViewById(R.id.filled_exposed_dropdown)).setText("EN", false);
        // The entered day and month are built without leading zeros, as the screen's format
        // accepts.
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals(sober.getDayOfMonth(), prefs.getInt("Day", 0));
        assertEquals("EN", prefs.getString("Language", null));

        select(activity, R.id.goals);
        // After Save, the goals screen and the bottom bar already use English without a restart.
        assertEquals("Abstinence days: 10", text(activity, R.id.textViewSobertime));
        assertEquals("Home", activity.binding.bottomNavigationView.getMenu().getItem(0).getTitle().toString());

        // resetAppState clears the values held in memory, so the 30 saved, 10 days at 3 per day,
        // can only come from the preferences read at start.
        resetAppState();
        activity = start();
        select(activity, R.id.goals);
        assertEquals("Saved money: " + String.format("%.2f", 30f) + " €", text(activity, R.id.textViewSavedmoney));
    }

    @Test
    public void downloadReplacesAListOnlyOnSuccessAndIsPreferredOnTheNextStart() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events.txt", exchange -> {
            byte[] body = "<p>Nové stretnutie aa_date</p>".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            MainActivity activity = start();
            // The missing path gets an error response, and get() waits for the task to end. The
            // bundled events list stays, and nothing is stored.
            activity.new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url + "/missing.txt", "EVENTS").get();
            assertTrue(MainActivity.strEvents.contains("20.03.2027"));
            assertFalse(prefs.contains("Events"));

            // A successful download replaces strEvents and saves the same text under Events.
            activity.new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url + "/events.txt", "EVENTS").get();
            assertEquals("<p>Nové stretnutie aa_date</p>", MainActivity.strEvents);
            assertEquals(MainActivity.strEvents, prefs.getString("Events", null));
        } finally {
            server.stop(0);
        }

        // With strEvents emptied, the next start can only show the stored download, with aa_date
        // translated to Dátum.
        MainActivity.strEvents = "";
        MainActivity activity = start();
        select(activity, R.id.events);
        assertEquals("Nové stretnutie Dátum", text(activity, R.id.eventsview).trim());
    }
}
