/*
 * Hosts the bottom navigation and keeps, in static fields, the state that the fragments read:
 * translation text, language code, sobriety date, daily saved amount, a stored position, and the
 * events and persons texts. onCreate loads the raw resources and then lets saved SharedPreferences
 * values override them. It loads translations before the first SetFragment call, because menu and
 * action bar titles come from GetTranslation. Each onStart launches four background downloads;
 * each one replaces one of the text fields and persists it, so later fragment views see the newer
 * data.
 */
package com.example.aalko;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.aalko.databinding.ActivityMainBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDate;

public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;
    /**
     * Assigned in onCreate and also used by the download tasks, which start in onStart and so
     * always run after it is set.
     */
    static SharedPreferences settings;
    /**
     * Defaults used only until onCreate reads the stored "MyPosX" and "MyPosY" values.
     */
    static float dMyPosX = 48.156796F;
    static float dMyPosY = 18.172844F;

    /**
     * The whole translations resource as one string, searched by GetTranslation on every call.
     */
    static String strTranslations = "";
    /**
     * Volatile because download tasks replace these strings on a background thread while fragments
     * read them on the UI thread.
     */
    static volatile String strEvents = "";
    static volatile String strPersons_sk = "";
    static volatile String strPersons_cz = "";
    static volatile String strPersons_hu = "";


    /**
     * Two-letter code, used both to find a translation line and to pick the daily reflection file.
     */
    static String strLanguage = "SK";
    static Boolean bSKversion = false;


    /**
     * Starts as today, so without stored Year/Month/Day values the sobriety date is today and the
     * day count is 0.
     */
    static LocalDate dSobberDate = LocalDate.now();

    /**
     * The menu item id last shown, re-applied when the configuration changes.
     */
    int nActualFragment;

    static float nSavedMoneyPerDey = 0.f;

    /**
     * Finds the tag, then the first later occurrence of the language code, skips three characters
     * (the code and one separator), and stops at the next CRLF. With text such as
     * "aa_home\r\nSK:Domov\r\nEN:Home\r\n" and language EN, this yields "Home". The tag must be
     * present; otherwise indexOf returns -1 and substring throws.
     */
    static String GetTranslation(String strTag) {
        String strData = strTranslations.substring(strTranslations.indexOf(strTag));
        strData = strData.substring(strData.indexOf(strLanguage));
        strData = strData.substring(3,strData.indexOf("\r\n"));
        return strData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translations must be loaded before SetFragment below, because titles are looked up
        // through GetTranslation.
        try {
            InputStream stream = getResources().openRawResource(R.raw.translations);

            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            strTranslations = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("ErrorTranslations", "" + e.toString());
        }

        settings = getSharedPreferences("AAlko", MODE_PRIVATE);
        bSKversion = settings.getBoolean("SKversion", bSKversion);

        strLanguage = settings.getString("Language", strLanguage);

        nSavedMoneyPerDey = settings.getFloat("SavedMoney", nSavedMoneyPerDey);

        int nDay = dSobberDate.getDayOfMonth();
        int nMonth = dSobberDate.getMonthValue();
        int nYear = dSobberDate.getYear();

        // Each part falls back to today's day, month or year, so a missing key keeps that part of
        // today's date.
        dSobberDate = LocalDate.of(settings.getInt("Year", nYear),settings.getInt("Month", nMonth),settings.getInt("Day", nDay));

        dMyPosX = settings.getFloat("MyPosX", dMyPosX);
        dMyPosY = settings.getFloat("MyPosY", dMyPosY);

        binding=ActivityMainBinding.inflate(getLayoutInflater());
        ActionBar ab = getSupportActionBar();
        // Shows the round launcher icon in the action bar.
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher_round);

        setContentView(binding.getRoot());

        // The home item is shown first; SetFragment handles it even though the listener below has
        // no case of its own for it.
        SetFragment(R.id.home);

        // Every branch, including the final fall-through for the home item, calls SetFragment with
        // the selected id and returns true so the item is marked selected.
        binding.bottomNavigationView.setOnItemSelectedListener(item ->{

            switch (item.getItemId()){
                case R.id.people:
                        SetFragment(item.getItemId());
                        return true;
                case R.id.events:
                    SetFragment(item.getItemId());
                        return true;
                case R.id.goals:
                    SetFragment(item.getItemId());
                        return true;
                case R.id.settings:
                    SetFragment(item.getItemId());
                    return true;
            }
            SetFragment(item.getItemId());

            return true;
        } );

        // Each persons and events text is read from a bundled raw resource first, so the app has
        // data before any download finishes.
        try {
            InputStream stream = getResources().openRawResource(R.raw.persons_sk);

            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            strPersons_sk = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("Error", "strPersons_sk" + e.toString());
        }

        try {
            InputStream stream = getResources().openRawResource(R.raw.persons_cz);

            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            strPersons_cz = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("Error", "strPersons_cz" + e.toString());
        }

        try {
            InputStream stream = getResources().openRawResource(R.raw.persons_hu);

            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            strPersons_hu = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("Error", "strPersons_hu" + e.toString());
        }

        try {
            InputStream stream = getResources().openRawResource(R.raw.events);

            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            strEvents = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("xx", "" + e.toString());
        }

        // A previously downloaded copy saved in preferences takes precedence over the bundled
        // text; the bundled text is used only as the default.
        strEvents = settings.getString("Events",strEvents);

        strPersons_sk = settings.getString("Persons_sk",strPersons_sk);
        strPersons_cz = settings.getString("Persons_cz",strPersons_cz);
        strPersons_hu = settings.getString("Persons_hu",strPersons_hu);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new task is created for each file because an AsyncTask instance can run only once; the
        // second argument tells the task which field and preference key to update. These run on
        // every onStart, not only the first.
        new DownloadFileFromURL().execute("https://meetings.example/documents/events.txt", "EVENTS");
        new DownloadFileFromURL().execute("https://meetings.example/documents/persons_sk.txt", "PERSONS_SK");
        new DownloadFileFromURL().execute("https://meetings.example/documents/persons_cz.txt", "PERSONS_CZ");
        new DownloadFileFromURL().execute("https://meetings.example/documents/persons_hu.txt", "PERSONS_HU");

        Log.e("xx", "onStart");
    }


    /**
     * Re-titles all five menu items on each call, so a language change takes effect at the next
     * navigation.
     */
    private void SetFragment(int nFragmentIndex){

        BottomNavigationView bnv =findViewById(R.id.bottomNavigationView);
        Menu menu = bnv.getMenu();
        menu.findItem(R.id.home).setTitle(GetTranslation("aa_home"));
        menu.findItem(R.id.people).setTitle(GetTranslation("aa_meetings"));
        menu.findItem(R.id.events).setTitle(GetTranslation("aa_events"));
        menu.findItem(R.id.goals).setTitle(GetTranslation("aa_goals"));
        menu.findItem(R.id.settings).setTitle(GetTranslation("aa_settings"));

        nActualFragment=nFragmentIndex;

        ActionBar ab = getSupportActionBar();
        // Each case sets the action bar title and shows a new fragment instance; an id outside
        // these five changes neither.
        switch (nFragmentIndex){
            case R.id.home:
                    ab.setTitle(GetTranslation("aa_daily_reflection"));//Denní zamyšlení
                    replaceFragment(new HomeFragment());
                break;
            case R.id.people:
                ab.setTitle(GetTranslation("aa_meetings"));//skupiny
                replaceFragment(new PeopleFragment());
                break;
            case R.id.events:
                ab.setTitle(GetTranslation("aa_events"));//akcie
                replaceFragment(new EventsFragment());
                break;
            case R.id.goals:
                ab.setTitle(GetTranslation("aa_goals"));//úspěchy
                replaceFragment(new GoalsFragment());
                break;
            case R.id.settings:
                ab.setTitle(GetTranslation("aa_settings"));//nastavenia
                replaceFragment(new SettingsFragment());
                break;
        }
    }

    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment is in frame_layout; commit schedules the change rather
        // than applying it at once.
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity declares it handles. In either
        // orientation the current screen is rebuilt with a fresh fragment and fresh titles.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SetFragment(nActualFragment);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SetFragment(nActualFragment);
        }
    }

    /**
     * An inner class, so each task can reach the activity's static fields and preferences.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String strData="";
            try {
                Log.e("hmmDownload",""+f_url[0]);
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The content length is only logged; the read below does not depend on it.
                Log.e("lenght",""+String.valueOf(connection.getContentLength()));

                byte data[] = new byte[1024];

                // Collect all bytes first so multi-byte characters are not split between chunks.
                // The stream is closed even when the read fails midway.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192)) {
                    while ((count = input.read(data)) != -1) {
                        bytes.write(data, 0, count);
                    }
                }
                // The collected bytes are decoded with the platform default charset.
                strData = bytes.toString();

                // commit writes synchronously, which is acceptable here because this runs on a
                // background thread.
                SharedPreferences.Editor editor = settings.edit();

                // A tag not listed here still downloads the file but stores nothing.
                switch (f_url[1]) {
                    case "EVENTS":
                        strEvents = strData;
                        editor.putString("Events", strEvents);
                        editor.commit();
                        break;
                    case "PERSONS_SK":
                        strPersons_sk = strData;
                        editor.putString("Persons_sk", strPersons_sk);
                        editor.commit();
                        break;
                    case "PERSONS_CZ":
                        strPersons_cz = strData;
                        editor.putString("Persons_cz", strPersons_cz);
                        editor.commit();
                        break;

                    case "PERSONS_HU":
                        strPersons_hu = strData;
                        editor.putString("Persons_hu", strPersons_hu);
                        editor.commit();
                        break;
                }

            } catch (Exception e) {
                // On any failure the field and stored preference keep their previous values.
                Log.e("Errorx: ", e.getMessage());
            }

            // The result is always null, and the post-execute step does nothing with it.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
        }
    }
}
