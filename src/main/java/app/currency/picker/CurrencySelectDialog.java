/*
 * Shows a searchable, multi-select list of currencies in an AlertDialog and stores which ones are
 * checked in the "other" column of the SQLite table "otherCurr". onCreateDialog builds a fixed
 * list of 168 CurrencyItem entries, reads the saved list indexes from that table, marks those
 * items selected, and hands the list to a CurrencyAdapter that the search box filters. The Save
 * button rewrites the table from the adapter's selected items, while Cancel writes nothing. Both
 * buttons report an outcome string through sendResult under one shared request key. Saved values
 * are plain list indexes, so the order of entries in the list is part of the stored data.
 */
package app.currency.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

import in.velsalia.projects.converterforall.R;
import model.CurrencyItem;
import database.CurrencyDbHelper;
import adapter.CurrencyAdapter;

/**
 * The public fields title and initialMode are read inside onCreateDialog, so a caller must assign
 * them before the dialog is created for them to take effect.
 */
public class CurrencySelectDialog extends DialogFragment
{
    /**
     * Text put into the selectTitle view while the dialog view is built; assigning it after the
     * dialog exists does not update the view already showing.
     */
    public String title;
    public View dialogView;
    public ListView currencyList;
    public CurrencyAdapter currencyAdapter;
    /**
     * Passed unchanged to the CurrencyAdapter constructor; nothing else in this class reads it.
     */
    public int initialMode;

    /**
     * Indexes into the currency list loaded from "otherCurr". It is cleared only when the query
     * returns at least one row, so when the table is empty or unreadable it keeps its earlier
     * contents, which start empty. The Save handler collects its own local list and never writes
     * back to this field.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Created in onCreateDialog with the application context and shared by the load step and the
     * Save handler, so both read and write the same database.
     */
    public CurrencyDbHelper dbHelper;

    /**
     * Sends the outcome to whoever listens on requestKey. The message ("success", "fail" or
     * "cancel") is placed in a Bundle under the key "Result".
     */
    public static void sendResult(CurrencySelectDialog fragment, String requestKey, String message)
    {
        // A receiver recovers the outcome by calling getString("Result") on this Bundle and gets
        // "success", "fail" or "cancel".
        Bundle result = new Bundle();
        result.putString("Result", message);
        // Deliver the result right away to a started listener, otherwise keep it for later
        FragmentManager manager = fragment.t();
        FragmentManager.l_2 listener = manager.k.get(requestKey);
        // Lifecycle.State values compare in declaration order, so this test passes only for
        // STARTED and RESUMED; a registered entry whose lifecycle is CREATED or earlier falls
        // through to the stored path below.
        if (listener != null && ((LifecycleRegistry) listener.a).b.compareTo(Lifecycle.State.STARTED) >= 0)
        {
            // Returning here keeps a delivered result from also being stored in j.
            listener.b.a(requestKey, result);
            return;
        }
        // Reached when no entry exists under requestKey in k or its lifecycle is below STARTED;
        // the Bundle is kept in j under the same key.
        manager.j.put(requestKey, result);
    }

    /**
     * After super.W() runs, fetches the positive, negative and neutral buttons from the
     * AlertDialog held in p0 and gives all three the colorPrimaryDark colour obtained through y().
     * The cast relies on p0 holding the AlertDialog that onCreateDialog returns.
     */
    @Override
    public void W()
    {
        super.W();
        Button positiveButton = ((AlertDialog)p0).getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = ((AlertDialog)p0).getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutralButton = ((AlertDialog)p0).getButton(AlertDialog.BUTTON_NEUTRAL);

        positiveButton.setTextColor(y().getColor(R.color.colorPrimaryDark));
        negativeButton.setTextColor(y().getColor(R.color.colorPrimaryDark));
        neutralButton.setTextColor(y().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Steps run in a fixed order: inflate the view and wire the search box, build the full
     * currency list, load saved indexes and flag those items, attach the adapter, then add the
     * buttons. Flags must be set before the adapter is built because the adapter receives the list
     * as it stands.
     */
    @Override
    @SuppressWarnings("Convert2Lambda")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The builder uses h() as its context and applies MyCustomTheme to the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(h(), R.style.MyCustomTheme);
        dbHelper = new CurrencyDbHelper(h().getApplicationContext());
        // Get the layout inflater
        LayoutInflater inflater = h().getLayoutInflater();
        // rowCount stays 0 and cursor stays null unless the reads below succeed, and the later
        // guards test exactly those two values.
        long rowCount = 0;
        Cursor cursor = null;
        SQLiteDatabase selectCurDb;

        dialogView = inflater.inflate(R.layout.select_currency_list, null);
        // Pass null as the parent view because its going in the dialog layout
        // Inflate and set the layout for the dialog

        SearchView searchView = dialogView.findViewById(R.id.selectCurrSearch);
        TextView titleView = dialogView.findViewById(R.id.selectTitle);
        titleView.setText(title);
        // The listener is registered before currencyAdapter is assigned further down, so it must
        // cope with a null adapter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // filter your list from your input
                if(currencyAdapter != null)
                {
                    currencyAdapter.getFilter().filter(query);
                    return true;
                }
                return false;
            }
            // Returning false leaves submission to SearchView's default handling; filtering
            // already happens on every text change above.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

        });

        currencyList = dialogView.findViewById(R.id.selectCurrListview);
        new n_2(22);

        // The position of each entry is what gets stored: a saved "46" means index 46, the 47th
        // entry, "EUR - Euro". Inserting, removing or reordering entries shifts what every
        // existing saved row refers to. Valid indexes run from 0 to 167.
        final ArrayList<CurrencyItem> currencyItems = new ArrayList<>();

        // Every entry starts unselected; the saved selection is applied after the whole list is
        // built.
        currencyItems.add(new CurrencyItem(R.drawable.flag1,"AED - United Arab Emirates Dirham",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag2,"AFN - Afghan Afghani",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag3,"ALL - Albanian Lek",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag4,"AMD - Armenian Dram",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag5,"ANG - Netherlands Antillean Guilder",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag6,"AOA - Angolan Kwanza",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag7,"ARS - Argentine Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag8,"AUD - Australian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag9,"AWG - Aruban Florin",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag10,"AZN - Azerbaijani Manat",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag11,"BAM - Bosnia-Herzegovina Convertible Mark",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag12,"BBD - Barbadian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag13,"BDT - Bangladeshi Taka",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag14,"BGN - Bulgarian Lev",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag15,"BHD - Bahraini Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag16,"BIF - Burundian Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag17,"BMD - Bermudan Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag18,"BND - Brunei Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag19,"BOB - Bolivian Boliviano",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag20,"BRL - Brazilian Real",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag21,"BSD - Bahamian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag22,"BTC - Bitcoin",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag23,"BTN - Bhutanese Ngultrum",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag24,"BWP - Botswanan Pula",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag25,"BYN - Belarusian Ruble",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag26,"BZD - Belize Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag27,"CAD - Canadian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag28,"CDF - Congolese Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag29,"CHF - Swiss Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag30,"CLF - Chilean Unit of Account (UF)",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag31,"CLP - Chilean Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag32,"CNH - Chinese Yuan (Offshore)",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag33,"CNY - Chinese Yuan",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag34,"COP - Colombian Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag35,"CRC - Costa Rican Col\u00c3\u00b3n",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag36,"CUC - Cuban Convertible Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag37,"CUP - Cuban Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag38,"CVE - Cape Verdean Escudo",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag39,"CZK - Czech Republic Koruna",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag40,"DJF - Djiboutian Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag41,"DKK - Danish Krone",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag42,"DOP - Dominican Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag43,"DZD - Algerian Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag44,"EGP - Egyptian Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag45,"ERN - Eritrean Nakfa",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag46,"ETB - Ethiopian Birr",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag47,"EUR - Euro",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag48,"FJD - Fijian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag49,"FKP - Falkland Islands Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag50,"GBP - British Pound Sterling",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag51,"GEL - Georgian Lari",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag52,"GGP - Guernsey Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag53,"GHS - Ghanaian Cedi",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag54,"GIP - Gibraltar Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag55,"GMD - Gambian Dalasi",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag56,"GNF - Guinean Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag57,"GTQ - Guatemalan Quetzal",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag58,"GYD - Guyanaese Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag59,"HKD - Hong Kong Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag60,"HNL - Honduran Lempira",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag61,"HRK - Croatian Kuna",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag62,"HTG - Haitian Gourde",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag63,"HUF - Hungarian Forint",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag64,"IDR - Indonesian Rupiah",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag65,"ILS - Israeli New Sheqel",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag66,"IMP - Manx pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag67,"INR - Indian Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag68,"IQD - Iraqi Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag69,"IRR - Iranian Rial",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag70,"ISK - Icelandic Kr\u00c3\u00b3na",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag71,"JEP - Jersey Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag72,"JMD - Jamaican Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag73,"JOD - Jordanian Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag74,"JPY - Japanese Yen",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag75,"KES - Kenyan Shilling",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag76,"KGS - Kyrgystani Som",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag77,"KHR - Cambodian Riel",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag78,"KMF - Comorian Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag79,"KPW - North Korean Won",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag80,"KRW - South Korean Won",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag81,"KWD - Kuwaiti Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag82,"KYD - Cayman Islands Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag83,"KZT - Kazakhstani Tenge",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag84,"LAK - Laotian Kip",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag85,"LBP - Lebanese Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag86,"LKR - Sri Lankan Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag87,"LRD - Liberian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag88,"LSL - Lesotho Loti",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag89,"LYD - Libyan Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag90,"MAD - Moroccan Dirham",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag91,"MDL - Moldovan Leu",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag92,"MGA - Malagasy Ariary",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag93,"MKD - Macedonian Denar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag94,"MMK - Myanma Kyat",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag95,"MNT - Mongolian Tugrik",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag96,"MOP - Macanese Pataca",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag97,"MRO - Mauritanian Ouguiya",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag98,"MUR - Mauritian Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag99,"MVR - Maldivian Rufiyaa",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag100,"MWK - Malawian Kwacha",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag101,"MXN - Mexican Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag102,"MYR - Malaysian Ringgit",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag103,"MZN - Mozambican Metical",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag104,"NAD - Namibian Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag105,"NGN - Nigerian Naira",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag106,"NIO - Nicaraguan C\u00c3\u00b3rdoba",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag107,"NOK - Norwegian Krone",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag108,"NPR - Nepalese Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag109,"NZD - New Zealand Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag110,"OMR - Omani Rial",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag111,"PAB - Panamanian Balboa",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag112,"PEN - Peruvian Nuevo Sol",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag113,"PGK - Papua New Guinean Kina",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag114,"PHP - Philippine Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag115,"PKR - Pakistani Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag116,"PLN - Polish Zloty",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag117,"PYG - Paraguayan Guarani",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag118,"QAR - Qatari Rial",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag119,"RON - Romanian Leu",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag120,"RSD - Serbian Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag121,"RUB - Russian Ruble",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag122,"RWF - Rwandan Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag123,"SAR - Saudi Riyal",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag124,"SBD - Solomon Islands Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag125,"SCR - Seychellois Rupee",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag126,"SDG - Sudanese Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag127,"SEK - Swedish Krona",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag128,"SGD - Singapore Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag129,"SHP - Saint Helena Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag130,"SLL - Sierra Leonean Leone",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag131,"SOS - Somali Shilling",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag132,"SRD - Surinamese Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag133,"SSP - South Sudanese Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag134,"STD - S\u00c3\u00a3o Tom\u00c3\u00a9 and Pr\u00c3\u00adncipe Dobra",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag135,"SVC - Salvadoran Col\u00c3\u00b3n",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag136,"SYP - Syrian Pound",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag137,"SZL - Swazi Lilangeni",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag138,"THB - Thai Baht",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag139,"TJS - Tajikistani Somoni",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag140,"TMT - Turkmenistani Manat",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag141,"TND - Tunisian Dinar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag142,"TOP - Tongan Pa'anga",false));

        currencyItems.add(new CurrencyItem(R.drawable.flag143,"TRY - Turkish Lira",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag144,"TTD - Trinidad and Tobago Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag145,"TWD - New Taiwan Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag146,"TZS - Tanzanian Shilling",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag147,"UAH - Ukrainian Hryvnia",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag148,"UGX - Ugandan Shilling",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag149,"USD - United States Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag150,"UYU - Uruguayan Peso",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag151,"UZS - Uzbekistan Som",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag152,"VEF - Venezuelan Bol\u00c3\u00advar Fuerte",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag153,"VND - Vietnamese Dong",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag154,"VUV - Vanuatu Vatu",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag155,"WST - Samoan Tala",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag156,"XAF - CFA Franc BEAC",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag157,"XAG - Silver Ounce",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag158,"XAU - Gold Ounce",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag159,"XCD - East Caribbean Dollar",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag160,"XDR - Special Drawing Rights",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag161,"XOF - CFA Franc BCEAO",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag162,"XPD - Palladium Ounce",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag163,"XPF - CFP Franc",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag164,"XPT - Platinum Ounce",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag165,"YER - Yemeni Rial",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag166,"ZAR - South African Rand",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag167,"ZMW - Zambian Kwacha",false));
        currencyItems.add(new CurrencyItem(R.drawable.flag168,"ZWL - Zimbabwean Dollar",false));

        // Counts rows before querying. Any exception here, such as the table not existing yet, is
        // caught and leaves rowCount at 0, so no query is attempted.
        try
        {
            selectCurDb = dbHelper.getReadableDatabase();
            rowCount = DatabaseUtils.queryNumEntries(selectCurDb, "otherCurr");
            // This connection is closed after counting; the query below opens the database again
            // through dbHelper.
            selectCurDb.close();
        }
        catch(Exception e)
        {
            rowCount = 0;
        }
        if(rowCount > 0)
        {
            // A failing query is swallowed and leaves cursor null, which the next check treats the
            // same as an empty table.
            try
            {
                cursor = dbHelper.getReadableDatabase().rawQuery("select "+"other"+" FROM " + "otherCurr", null);
            }
            catch (Exception e)
            {
            }
        }
        // moveToFirst returns false for an empty result, so in that case the previous contents of
        // selectedPositions are kept as they are.
        if ((cursor != null) && (cursor.moveToFirst()))
        {
            try
            {
                selectedPositions.clear();
                do
                {
                    // Indexes are stored as text and parsed back to int, so "148" becomes 148. A
                    // missing column or non-numeric text throws, and the catch below keeps only
                    // the indexes parsed before the failing row.
                    String storedPosition = cursor.getString(cursor.getColumnIndexOrThrow("other"));
                    selectedPositions.add(Integer.parseInt(storedPosition));
                } while (cursor.moveToNext());

                cursor.close();
            }
            catch(Exception e)
            {
            }
        }

        // Each stored index flags the item at that position; for example 46 selects EUR and 148
        // selects USD. Every index must lie between 0 and 167 for get to succeed.
        for(int i=0;i<selectedPositions.size();i++)
        {
            currencyItems.get(selectedPositions.get(i)).selected = true;
        }

        // The adapter receives the list with its flags already set, the item layout and
        // initialMode.
        currencyAdapter = new CurrencyAdapter(h(), R.layout.currency_select_list_item,
                currencyItems,initialMode);

        currencyList.setAdapter(currencyAdapter);
        currencyList.setClickable(true);
        w0(false);

        // The Save handler rebuilds the selection from the adapter's current items and then
        // replaces the whole table with it.
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SQLiteDatabase db;
                boolean success = false;
                // Reads the adapter's items field rather than the local list built above. The
                // indexes recorded here are read back on the next open as indexes into a freshly
                // built list, so the two lists must keep the same order.
                ArrayList<CurrencyItem> currencyItems = currencyAdapter.items;
                ArrayList<Integer> selectedPositions = new ArrayList<>();
                for(int i=0;i<currencyItems.size();i++)
                {
                    if(currencyItems.get(i).selected) {
                        selectedPositions.add(i);
                    }
                }
                // When nothing is checked, no database work happens and success stays false. An
                // empty selection therefore reports "fail" and leaves the previously saved rows
                // untouched.
                if(selectedPositions.size() >= 1)
                {
                    db = dbHelper.getWritableDatabase();
                    try
                    {
                        // Deleting every row first makes the table hold exactly the new selection.
                        // If the delete throws, for example because the table does not exist, the
                        // catch creates it with an integer primary key _id and a text column named
                        // other.
                        db.execSQL("delete from " + "otherCurr");
                    }
                    catch(Exception e)
                    {
                        try
                        {
                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "otherCurr" + " (_id INTEGER PRIMARY KEY,other TEXT)");
                        }
                        catch(Exception e1)
                        {
                            // Returning here skips the insert step and the final report, so only
                            // this "fail" is sent.
                            sendResult(CurrencySelectDialog.this,"2018","fail");
                            return;
                        }
                    }
                    try
                    {
                        // All inserts run inside one transaction. For example, with EUR and USD
                        // checked, this writes the rows "46" and "148". No _id is supplied, so
                        // SQLite assigns it as the INTEGER PRIMARY KEY.
                        db.beginTransaction();
                        for(int i=0;i<selectedPositions.size();i++)
                        {
                            ContentValues values = new ContentValues();
                            values.put("other", (selectedPositions.get(i)).toString());
                            db.insert("otherCurr", null, values);
                        }
                        // success becomes true only after setTransactionSuccessful and
                        // endTransaction both return; any exception in the loop leaves it false,
                        // and the handler then reports "fail".
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        success = true;
                    }
                    catch(Exception e)
                    {
                    }
                }
              // Every path that reaches this point sends exactly one of the two outcomes under the
              // shared request key.
              if(success)
              {
                  sendResult(CurrencySelectDialog.this,"2018","success");
              }
              else
              {
                  sendResult(CurrencySelectDialog.this,"2018","fail");
              }
            }
        });
        // Cancel touches no data and reports "cancel" under the same key, so a single listener can
        // tell all three outcomes apart.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

                sendResult(CurrencySelectDialog.this,"2018","cancel");
            }
        });
        // The inflated view, holding the title, search box and list, becomes the dialog body, and
        // the builder adds the Save and Cancel buttons around it.
        builder.setView(dialogView);
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
