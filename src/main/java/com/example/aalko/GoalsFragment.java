/*
 * Shows sobriety progress: the number of days since the stored sobriety date, the money saved over
 * that time, and a grid of coins for 24 hours, months 1 to 11 and years 1 to 10. onViewCreated
 * reads the static date, daily amount and translation text held by MainActivity, so these must be
 * loaded before this fragment's view is created. Each coin's percentage is computed from the day
 * count and passed to setCoinStatus. That method clamps the percentage and sets the coin image,
 * progress bar and percent label together.
 */
package com.example.aalko;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GoalsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GoalsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate only when the fragment was built through
     * newInstance; a fragment made with the empty constructor leaves both null.
     */
    private String mParam1;
    private String mParam2;

    public GoalsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoalsFragment.
     */
    public static GoalsFragment newInstance(String param1, String param2) {
        // The values go into an arguments Bundle rather than fields so the platform can hand them
        // back when it recreates the fragment through the empty constructor.
        GoalsFragment fragment = new GoalsFragment();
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
        return inflater.inflate(R.layout.fragment_goals, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textViewSobertime = getView().findViewById(R.id.textViewSobertime);
        TextView textViewSavedmoney = getView().findViewById(R.id.textViewSavedmoney);
        TextView textViewCoins = getView().findViewById(R.id.textViewCoins);

        // Whole days from the sobriety date to today; a date in the future gives a negative count,
        // which every coin then clamps to 0%.
        long days = ChronoUnit.DAYS.between(MainActivity.dSobberDate, LocalDate.now());
        Log.e("Days",""+days);

        textViewSobertime.setText(MainActivity.GetTranslation("aa_abstinence_days")+": "+ String.valueOf(days) );
        // Saved money is the daily amount times the day count with two decimals, e.g. 2.5 per day
        // over 40 days gives "100.00"; String.format uses the default locale, so the decimal
        // separator follows the device.
        textViewSavedmoney.setText(MainActivity.GetTranslation("aa_saved_money")+": "+ String.format( "%.2f", MainActivity.nSavedMoneyPerDey*days)+" "+MainActivity.GetTranslation("aa_currency"));
        textViewCoins.setText(MainActivity.GetTranslation("aa_earned_coins"));

        TextView textViewCoin24 = getView().findViewById(R.id.textViewCoin24);
        textViewCoin24.setText("24 "+MainActivity.GetTranslation("aa_hours")+":" );
        ImageView imageViewCoin24 = getView().findViewById(R.id.imageViewCoin24);
        ProgressBar progressBarCoin24 = getView().findViewById(R.id.progressBarCoin24);
        TextView progressBarPercCoin24 = getView().findViewById(R.id.progressBarPercCoin24);
        // The 24-hour coin is passed a fixed 100, so it shows as fully earned for any day count.
        setCoinStatus(100.f,imageViewCoin24,progressBarCoin24,progressBarPercCoin24);


        Resources resources = getResources();
        for(int i=1;i<12;++i) {
            // Views are looked up by name at runtime, so the layout must define textViewCoin1 to
            // textViewCoin11 and the matching imageViewCoin, progressBarCoin and
            // progressBarPercCoin ids.
            int identifiertextView = resources.getIdentifier("textViewCoin" + Integer.toString(i), "id", getContext().getPackageName());
            TextView textViewCoinx = getView().findViewById(identifiertextView);
            textViewCoinx.setText(Integer.toString(i)+". "+MainActivity.GetTranslation("aa_month") +":" );

            int identifierimageView = resources.getIdentifier("imageViewCoin"+Integer.toString(i),"id",getContext().getPackageName());
            int identifierprogressBar = resources.getIdentifier("progressBarCoin"+Integer.toString(i),"id",getContext().getPackageName());
            int identifierprogressBarPerc = resources.getIdentifier("progressBarPercCoin"+Integer.toString(i),"id",getContext().getPackageName());
            // A month is taken as 30.416666 days (365/12). Coin i is full once days exceed i
            // months; otherwise it shows the part of month i already passed. With 45 days, coin 1
            // is 100, coin 2 gets (45-30.42)/30.42*100 ≈ 47.9, and coin 3 goes negative and is
            // clamped to 0.
            setCoinStatus(days>(30.416666f*i) ? 100.f :  ((days-((i-1)*(30.416666f)))/30.416666f)*100.f ,getView().findViewById(identifierimageView),getView().findViewById(identifierprogressBar),getView().findViewById(identifierprogressBarPerc));
        }
        // Year coins use the same id names with a trailing "y", for years 1 to 10.
        for(int i=1;i<11;++i) {
            int identifiertextView = resources.getIdentifier("textViewCoin" + Integer.toString(i)+"y", "id", getContext().getPackageName());
            TextView textViewCoinx = getView().findViewById(identifiertextView);
            textViewCoinx.setText(Integer.toString(i)+". "+MainActivity.GetTranslation("aa_year")+":" );

            int identifierimageView = resources.getIdentifier("imageViewCoin"+Integer.toString(i)+"y","id",getContext().getPackageName());
            int identifierprogressBar = resources.getIdentifier("progressBarCoin"+Integer.toString(i)+"y","id",getContext().getPackageName());
            int identifierprogressBarPerc = resources.getIdentifier("progressBarPercCoin"+Integer.toString(i)+"y","id",getContext().getPackageName());
            // The coin is full when days exceed about 365*i; otherwise it shows the part of year i
            // passed. With 500 days, coin 2 gets (500-365)/365*100 ≈ 37.0 and coin 3 a negative
            // value clamped to 0.
            setCoinStatus(days>(30.416666f*i*12) ? 100.f :  ((float)(days-((i-1)*(365)))/365)*100.f ,getView().findViewById(identifierimageView),getView().findViewById(identifierprogressBar),getView().findViewById(identifierprogressBarPerc));
        }
    }

    /**
     * Out-of-range input is clamped to 0..100 before any view is touched, so callers may pass raw
     * negative or overshooting values.
     */
    public void setCoinStatus(float nPerc,ImageView imageViewCoinx,ProgressBar  progressBarCoinx, TextView progressBarPercCoinx){
        if(nPerc<0.f)
            nPerc=0.f;
        if(nPerc>100.f)
            nPerc=100.f;

        // The label rounds while the bar below truncates, so an input of 99.6 shows "100%" with
        // progress 99.
        progressBarPercCoinx.setText( Integer.toString(Math.round(nPerc))+"%");

        // Only an exact 100 makes the coin opaque; the 99.6 case above stays at alpha 0.1 even
        // though its label reads 100%.
        if(nPerc==100.f)
            imageViewCoinx.setAlpha(1.0f);
        else
            imageViewCoinx.setAlpha(0.1f);

        progressBarCoinx.setProgress((int)nPerc);
    }
}
