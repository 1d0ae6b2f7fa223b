package com.example.aalko;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

/**
 * Shows the events list, MainActivity.strEvents, as HTML with clickable links and its placeholder
 * tags translated as on the meetings screen.
 */
public class EventsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textEvents = getView().findViewById(R.id.eventsview);
        textEvents.setMovementMethod(LinkMovementMethod.getInstance());
        textEvents.setText(HtmlCompat.fromHtml(PeopleFragment.TranslateTags(MainActivity.strEvents), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
