/*
 * Shows the sober date, the money spent per day and the language held in MainActivity's static
 * fields in editable fields, with hints and button text from MainActivity.GetTranslation. Save
 * first parses the date and the amount and stops with an error on the first field that fails. Only
 * when both parse does it write all three values to MainActivity's fields and then to
 * MainActivity.settings under Year, Month, Day, SavedMoney and Language. Screens opened afterwards
 * read those fields, and the next start can read the preferences.
 */
package com.example.aalko;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Lets the user set the sober date, the money spent on alcohol per day and the language. Save
 * writes them to the preferences and to MainActivity's fields, which the other screens read.
 */
public class SettingsFragment extends Fragment {

    // The language codes that HomeFragment and the translations know.
    static final String[] strLanguages = {"SK", "CZ", "EN", "PL", "DE", "HU"};

    /**
     * Formatting writes day and month without leading zeros, and parsing takes one or two digits
     * for each, so both 5.3 and 05.03 before the four-digit year give the same date.
     */
    static final DateTimeFormatter dDateFormat = DateTimeFormatter.ofPattern("d.M.yyyy");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextInputLayout tilDay = getView().findViewById(R.id.TextInputLayoutDay);
        TextInputLayout tilMoney = getView().findViewById(R.id.TextInputLayoutMoney);
        TextInputLayout tilLang = getView().findViewById(R.id.TextInputLayoutLang);
        EditText editDay = getView().findViewById(R.id.outlinedTextFieldSoberDate);
        EditText editMoney = getView().findViewById(R.id.outlinedTextFieldSavedMoneyPerDey);
        AutoCompleteTextView dropdownLang = getView().findViewById(R.id.filled_exposed_dropdown);
        Button btSave = getView().findViewById(R.id.buttonSave);

        tilDay.setHint(MainActivity.GetTranslation("aa_sober_date"));
        tilMoney.setHint(MainActivity.GetTranslation("aa_money_per_day"));
        tilLang.setHint(MainActivity.GetTranslation("aa_language"));
        btSave.setText(MainActivity.GetTranslation("aa_save"));

        // The date is shown with the same formatter that Save parses with, so pressing Save
        // without edits parses the shown text back to the same date.
        editDay.setText(MainActivity.dSobberDate.format(dDateFormat));
        editMoney.setText(String.valueOf(MainActivity.nSavedMoneyPerDey));
        // Passing false to setText fills the field without filtering the dropdown, so all six
        // codes stay offered.
        dropdownLang.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_popup_item, strLanguages));
        dropdownLang.setText(MainActivity.strLanguage, false);

        // A date or an amount that does not parse gets an error on its field, and nothing is saved.
        btSave.setOnClickListener(v -> {
            // Errors from an earlier click are cleared first, so a field corrected since then
            // loses its message even if the other field now fails.
            tilDay.setError(null);
            tilMoney.setError(null);
            LocalDate dDate;
            float nMoney;
            try {
                // An empty field fails to parse and gets the error, like any text not in d.M.yyyy.
                dDate = LocalDate.parse(editDay.getText().toString().trim(), dDateFormat);
            } catch (DateTimeParseException e) {
                tilDay.setError(MainActivity.GetTranslation("aa_wrong_value"));
                return;
            }
            try {
                // A comma is read as the decimal point, so 2,5 is saved as 2.5.
                nMoney = Float.parseFloat(editMoney.getText().toString().trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                tilMoney.setError(MainActivity.GetTranslation("aa_wrong_value"));
                return;
            }

            MainActivity.dSobberDate = dDate;
            MainActivity.nSavedMoneyPerDey = nMoney;
            // The language is the dropdown's current text, and it is saved as it stands.
            MainActivity.strLanguage = dropdownLang.getText().toString();

            SharedPreferences.Editor editor = MainActivity.settings.edit();
            editor.putInt("Year", dDate.getYear());
            editor.putInt("Month", dDate.getMonthValue());
            editor.putInt("Day", dDate.getDayOfMonth());
            editor.putFloat("SavedMoney", nMoney);
            editor.putString("Language", MainActivity.strLanguage);
            // commit writes synchronously, so the values are in the preferences once the click
            // handler returns.
            editor.commit();
        });
    }
}
