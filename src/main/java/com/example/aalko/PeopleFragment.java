/*
 * Shows a list of meeting groups sorted by how near they are to the device's position. The group
 * text comes from three HTML strings held in MainActivity. OrderPeople joins them, splits them
 * into entries, gathers the entries into groups, reads each group's geo: coordinates, sorts the
 * groups by distance and shows the nearest ones in the persons TextView. The position comes from
 * the stored MainActivity.dMyPosX/dMyPosY when the view is created, and from the fused location
 * client in two cases: when the button is pressed, and on resume if permissions are granted and a
 * provider is enabled. Each changed position is written back to shared preferences.
 * getCurrentLocation tries the last known location first and otherwise asks for a single update,
 * whose callback is removed in onDestroyView.
 */
package com.example.aalko;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Comparator;

import static androidx.core.content.ContextCompat.checkSelfPermission;
import static androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY;
import static java.lang.Math.sqrt;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PeopleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PeopleFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back into mParam1/mParam2 in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Assigned in getCurrentLocation; onResume uses its own local variable of the same name
     * instead.
     */
    LocationManager locationManager;
    Button btGPS;
    /**
     * Created in onCreateView, so getCurrentLocation and onDestroyView rely on onCreateView having
     * run first.
     */
    FusedLocationProviderClient client;
    /**
     * Callback of the pending single-update request; stays null until a request is made because no
     * last location was cached.
     */
    LocationCallback locationCallback;

    public PeopleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PeopleFragment.
     */
    public static PeopleFragment newInstance(String param1, String param2) {
        PeopleFragment fragment = new PeopleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both permissions and at least one enabled provider, otherwise nothing happens;
        // unlike the button, this path never asks for permissions or opens the settings screen.
        if (checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
            LocationManager locationManager = (LocationManager)
                    getActivity().getSystemService(Context.LOCATION_SERVICE);
            if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)||locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                Log.e("trtA:", "makoviiii");
                getCurrentLocation();
            }
        }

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
        View fragmentView = inflater.inflate(R.layout.fragment_people, container, false);

        btGPS = fragmentView.findViewById(R.id.buttonGps);
        btGPS.setText(MainActivity.GetTranslation("aa_serarch_groups"));

        client = LocationServices.getFusedLocationProviderClient(getActivity());

        // Request code 100 ties the permission dialog's answer to the check in
        // onRequestPermissionsResult.
        btGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    // When both permissions are granted
                    // Call method
                    getCurrentLocation();
                }
                else {
                    // When both permissions are not granted
                    // Request permissions
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                }
            }
        });
        return fragmentView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("trt2:", "makoviiii");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults has one value per requested permission, fine then coarse.
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; for example 0 + -1 = -1 leads to the toast. Any other request code also shows
        // the toast.
        if(requestCode ==100 && grantResults.length >0 && (grantResults[0] + grantResults [1] == PackageManager.PERMISSION_GRANTED)){
            // When permission are granted
            // Call method
            getCurrentLocation();
        }else{
            // When permissions are denied
            // Display toast
            Toast.makeText(getActivity(),"Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from onResume, from the click handler and from a granted permission result, and each
     * of these checks the permissions first.
     */
    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        // Initialize Location manager
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Check condition
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            // The label shows the searching state until a fix arrives; both branches below restore
            // it before the list is reordered.
            btGPS.setText(MainActivity.GetTranslation("aa_gps_serach"));
            // When location service is enabled
            // Get last location
            client.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // Initialize location
                    Location location = task.getResult();
                    // Check condition
                    if(location != null){
                        btGPS.setText(MainActivity.GetTranslation("aa_serarch_groups"));
                        // When location result is not null
                        // Set latitude and longitude
                        float dLatitude=(float)location.getLatitude();
                        float dLongitude=(float)location.getLongitude();

                        OrderPeople(dLatitude, dLongitude);
                    }else{
                       // With no cached fix, one high-accuracy update is requested;
                       // setNumUpdates(1) ends the request after the first result. The intervals
                       // are in milliseconds.
                       LocationRequest locationRequest = new LocationRequest()
                               .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                               .setInterval(10000)
                               .setFastestInterval(1000)
                               .setNumUpdates(1);
                       // A request still awaiting its fix is replaced by this one, and
                       // onDestroyView removes the one awaited when the screen is left.
                       if (locationCallback != null)
                           client.removeLocationUpdates(locationCallback);
                       locationCallback = new LocationCallback(){
                           @Override
                           public void onLocationResult(LocationResult locationResult){
                                //Init location
                               Location location1 = locationResult.getLastLocation();
                               btGPS.setText(MainActivity.GetTranslation("aa_serarch_groups"));
                               float dLatitude = (float) location1.getLatitude();
                               float dLongitude = (float) location1.getLongitude();

                               OrderPeople(dLatitude, dLongitude);
                           }
                       };
                        //Request Location Update
                        client.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        Log.e("Latitudeupd:", "upd");
                    }
                }
            });
        }
        else{
            // When location service is not enabled
            // Open setting
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A callback exists only if a request was made; removing it stops a late fix from calling
        // OrderPeople after the view is gone.
        if (locationCallback != null)
            client.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        TextView textPersons = getView().findViewById(R.id.persons);
        textPersons.setMovementMethod(LinkMovementMethod.getInstance());

        // The first render uses the stored position; because it equals the MainActivity values,
        // OrderPeople does not save it again.
        OrderPeople(MainActivity.dMyPosX, MainActivity.dMyPosY);
    }

    /**
     * Rebuilds the persons text for the given position and stores that position if it changed. The
     * steps are: join the three language lists, split them into entries, group the entries,
     * measure each group's distance, sort, keep at most 50 groups, then translate the placeholder
     * keys.
     */
    public void OrderPeople(float dMyCurrentPosX, float dMyCurrentPosY) {
        // Only a changed position is saved, under MyPosX/MyPosY; commit writes it before
        // returning.
        if(dMyCurrentPosX != MainActivity.dMyPosX || dMyCurrentPosY != MainActivity.dMyPosY) {
            MainActivity.dMyPosX = dMyCurrentPosX;
            MainActivity.dMyPosY = dMyCurrentPosY;
            SharedPreferences.Editor editor = MainActivity.settings.edit();
            editor.putFloat("MyPosX", MainActivity.dMyPosX);
            editor.putFloat("MyPosY", MainActivity.dMyPosY);
            editor.commit();
        }

        TextView textPersons = getView().findViewById(R.id.persons);

        // A separator is appended after each list, so the last entry of one list and the first
        // entry of the next split apart.
        String sPersonsAll=MainActivity.strPersons_sk + "----------<br/>\r\n" + MainActivity.strPersons_cz + "----------<br/>\r\n" + MainActivity.strPersons_hu + "----------<br/>\r\n";
        Log.e("Order", "1");
        String[] sPersons=sPersonsAll.split("----------<br/>\r\n");

        int iCount = sPersons.length;
        MeetingGroup[] meetingGroup = new MeetingGroup[iCount];
        int iGroupIndex=-1;

        for (int i=0; i<sPersons.length; i++) {

            // An entry starting with a bold heading opens a new group, and the entries after it
            // are added to that group until the next heading.
            if(sPersons[i].startsWith("<p><strong>")) {
                iGroupIndex++;
                meetingGroup[iGroupIndex] = new MeetingGroup();
            }

            if(sPersons[i].indexOf("<a href=\"geo:")>-1) {
                // 13 is the length of the text <a href="geo:. For <a href="geo:48.1,17.1?q=...
                // this reads 48.1,17.1, giving dPosX 48.1 and dPosY 17.1. If a group has several
                // geo links, the last one sets its distance.
                String sPosition=sPersons[i].substring(sPersons[i].indexOf("<a href=\"geo:") +13, sPersons[i].indexOf("?q="));

                double dPosX=Double.valueOf(sPosition.substring(0, sPosition.indexOf(",")));
                double dPosY=Double.valueOf(sPosition.substring(sPosition.indexOf(",") + 1));
                // Groups without a geo link keep the default distance of 1000, so they usually
                // sort to the end.
                meetingGroup[iGroupIndex].dDistance = calculateDistanceBetweenPoints(dMyCurrentPosX, dMyCurrentPosY, dPosX, dPosY);
            }
            meetingGroup[iGroupIndex].sText += sPersons[i];
        }
        Log.e("Order", "2");
        // A group may span several entries, so only the first iGroupIndex + 1 slots hold groups.
        iCount = iGroupIndex + 1;
        // Only slots 0..iGroupIndex hold groups; the remaining slots are null and are left out of
        // the sort.
        Arrays.sort(meetingGroup, 0, iCount, new SortbyDistance());
        Log.e("Order", "3");
        String sMeetings = "";

        // Show at most the 50 nearest groups
        if (iCount>50)
            iCount=50;

        for(int i=0; i<iCount; i++) {
            sMeetings += meetingGroup[i].sText;
            sMeetings += "---------------------------------------------------------<br/>";
        }

        // The placeholder keys are translated after the text is joined, so one pass covers every
        // group shown.
        sMeetings = TranslateTags(sMeetings);

        Log.e("Order", "4");
        textPersons.setText(HtmlCompat.fromHtml(sMeetings, FROM_HTML_MODE_LEGACY));
        Log.e("Order", "5");
    }

    /**
     * Placeholder keys in the entry HTML are replaced by their translations in the current
     * language. EventsFragment shows the events list through it too.
     */
    static String TranslateTags(String sText) {
        // Each key is replaced wherever it appears, as literal text, by its translation.
        String[] replace = {"aa_open_map", "aa_telephone", "aa_contact_person", "aa_days", "aa_time",
                "aa_building", "aa_address", "aa_note", "aa_email", "aa_categories", "aa_web_page",
                "aa_topic", "aa_invitation", "aa_for_download", "aa_date"};

        for(int i=0; i<replace.length; i++)
            sText = sText.replace(replace[i], MainActivity.GetTranslation(replace[i]));
        return sText;
    }

    public double calculateDistanceBetweenPoints(
            double x1,
            double y1,
            double x2,
            double y2) {
        // Treats latitude and longitude as flat coordinates, which is enough for ordering; for
        // example (48, 17) to (49, 18) gives sqrt(2), about 1.414.
        return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * One group: its entries joined in order and its distance from the current position, which
     * defaults to 1000 when no geo link is found.
     */
    class MeetingGroup {
      String sText;
      double dDistance;

      public MeetingGroup() {
          sText="";
          dDistance=1000;
      }
    }

    class SortbyDistance implements Comparator<MeetingGroup>
    {
        /**
         * Returns -1, 0 or 1. Arrays.sort on objects is stable, so groups at equal distance keep
         * their order from the source lists.
         */
        public int compare(MeetingGroup a, MeetingGroup b)
        {
            int rc = 0;
            rc = (a.dDistance < b.dDistance)?-1:rc;
            rc = (a.dDistance > b.dDistance)?1:rc;

            return rc;
        }
    }
}
