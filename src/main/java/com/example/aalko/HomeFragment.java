/*
 * Shows today's daily reflection. The fragment picks a raw text resource by the app language and
 * reads it whole. It then cuts out the section that starts at today's "<p>dd.MM</p>" marker and
 * ends at tomorrow's, and renders that section as HTML. The language code and SK-variant flag come
 * from MainActivity's static state when the view is created.
 */
package com.example.aalko;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView dailyReflection=getView().findViewById(R.id.daily_reflection);

        String textString="";

        // Both this starting value and the default case fall back to the SK file for any language
        // code not listed.
        int identifier=R.raw.deilyreflection_sk;
        switch (MainActivity.strLanguage){
            case "SK":
                // For SK, the bSKversion flag chooses between the SK file and the CZ file.
                if(MainActivity.bSKversion) {
                    identifier = R.raw.deilyreflection_sk;
                } else {
                    identifier = R.raw.deilyreflection_cz;
                }
                break;

            case "EN":
                identifier = R.raw.deilyreflection_en;
                break;
            case "CZ":
                identifier = R.raw.deilyreflection_cz;
                break;
            case "PL":
                identifier = R.raw.deilyreflection_pl;
                break;
            case "DE":
                identifier = R.raw.deilyreflection_de;
                break;
            case "HU":
                identifier = R.raw.deilyreflection_hu;
                break;
            default:

                identifier = R.raw.deilyreflection_sk;
                break;
        }

        try {
            InputStream stream = getResources().openRawResource(identifier);

            // The buffer is sized from available() and filled by the read loop, and the bytes are
            // decoded with the platform default charset. On any exception the error is only logged
            // and textString stays empty.
            byte[] buffer = new byte[stream.available()];
            while (stream.read(buffer) != -1);
            textString = new String(buffer);
            stream.close();
        } catch (Exception e) {
            Log.e("xx", "" + e.toString());
        }

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Tomorrow's date supplies the end marker of today's section.
        calendar.add(Calendar.DATE,1);
        Date tomorow = calendar.getTime();


        // Markers are the day, then the month, two digits each. For example, 24 March formats as
        // "24.03" and is matched as "<p>24.03</p>".
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM", Locale.getDefault());
        String strDate = sdf.format(date);

        String strDatet = sdf.format(tomorow);

        String strDailyReflections="";
        if(strDatet.equals("01.01"))//Prave 31.12 je koniec dna, 1.1 je zaciatok noveho
        {
            // The section runs from today's marker to the end of the text, since the file has no
            // later marker.
            strDailyReflections=textString.substring(textString.indexOf("<p>"+strDate+"</p>"));
        }
        else
        {
            // The section starts at today's marker, so it includes today's heading, and stops just
            // before tomorrow's marker.
            strDailyReflections=textString.substring(textString.indexOf("<p>"+strDate+"</p>"),textString.indexOf("<p>"+strDatet+"</p>"));
        }

        // For HU and EN the heading is reordered month first. From "<p>24.03</p>…", characters 3–5
        // are "24", 6–8 are "03", and the rest starts at "</p>", giving "03.24</p>…"; the opening
        // <p> is dropped.
        if(MainActivity.strLanguage.equals("HU")||MainActivity.strLanguage.equals("EN")){
            //reverse date dd.mm
            strDailyReflections=strDailyReflections.substring(6,8)+"."+strDailyReflections.substring(3,5)+strDailyReflections.substring(8);

        }
        // The same credit line is appended for every language, after two line breaks.
        strDailyReflections=strDailyReflections+"<br/><br/>© 2013 Alcoholics Anonymous World Services";

        // Legacy mode separates block elements such as each <p> with blank lines.
        dailyReflection.setText( HtmlCompat.fromHtml(strDailyReflections,HtmlCompat.FROM_HTML_MODE_LEGACY) );
    }
}
