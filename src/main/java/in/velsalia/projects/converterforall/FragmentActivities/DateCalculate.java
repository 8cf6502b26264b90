/*
 * Drives a date calculator screen with two independent tools: one shows the years, months, days
 * and total days between a from date and a to date, and the other adds or subtracts a years,
 * months and days offset from a chosen base date. Dates live in text views as day/month/year
 * strings with a 1-based month. Each picker seeds itself by splitting that text and writes its
 * choice back in the same form. Changes to the offset inputs, the add/subtract radios or the base
 * date all pass through recalculateAddSub into updateResult with selector 1, while selector 0
 * parses both range dates and hands them to computeDifference. Alongside the calculator, onCreate
 * sets up a banner ad and possibly an interstitial, and the back and menu paths share the
 * closeToHome flag that sends the user to the home screen on exit.
 */
package in.velsalia.projects.converterforall.FragmentActivities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import dialogs.DatePickerFactory;
import dialogs.MessageDialog;

import e.j_2;

import helpers.PrefsHelper;
import helpers.ShortcutHelper;

import in.velsalia.projects.converterforall.ConverterApp;
import in.velsalia.projects.converterforall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import models.DateDifference;

import utils.DateViewListener;
import utils.InputUtils;

/**
 * Screen class keeping all its state in public fields; the views are bound once in onCreate and
 * then read directly by the listeners, updateResult and recalculateAddSub.
 */
public class DateCalculate extends j_2 {

    public ImageView diffHelpButton,addSubHelpButton;
    public TextView fromDateView,toDateView,addSubDateText;
    public AutoCompleteTextView yearsAddInput,monthsAddInput,daysAddInput;
    public RadioButton addRadio,subRadio;
    /**
     * Result outputs: addResultView shows the shifted base date, and the other three show the
     * calendar-aware difference split into units.
     */
    public TextView addResultView,yearsView,monthsView,daysView;
    public ImageView fromDateButton,toDateButton,addSubDateButton;
    /**
     * Total day count between the two range dates, filled separately from the unit breakdown.
     */
    public TextView  diffDaysView;
    public ShortcutHelper pinHelper;
    public AdView adView;
    public LinearLayout adContainer;
    public AdListener bannerAdListener;
    /**
     * Load config built in onCreate from the banner and its listener, then passed to loadAd.
     */
    public AdView.AdViewLoadConfig bannerAdConfig;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;
    public TextView loadingAdView;
    /**
     * Set from the launching intent's "close" extra; when true, leaving through back or any
     * non-pin menu item also starts the home screen.
     */
    public boolean closeToHome=false;
    /**
     * Cleared in onCreate when the last interstitial is under two minutes old; it gates both
     * loading the interstitial and showing it on back.
     */
    public boolean showInterstitial=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_calculate);
        diffHelpButton=findViewById(R.id.diff);
        addSubHelpButton=findViewById(R.id.addSub);
        fromDateView=findViewById(R.id.editText3);
        toDateView=findViewById(R.id.editText4);
        addSubDateText=findViewById(R.id.date3);
        yearsAddInput=findViewById(R.id.yearsAdd);
        monthsAddInput=findViewById(R.id.monthsAdd);
        daysAddInput=findViewById(R.id.daysAdd);
        addRadio=findViewById(R.id.addR);
        subRadio=findViewById(R.id.subR);
        addResultView=findViewById(R.id.addRes);
        yearsView=findViewById(R.id.yrView);
        monthsView=findViewById(R.id.mmView);
        daysView=findViewById(R.id.ddView);
        fromDateButton=findViewById(R.id.fromDate);
        toDateButton=findViewById(R.id.toDate);
        addSubDateButton=findViewById(R.id.addSubDate);
        diffDaysView=findViewById(R.id.diffDays);
        // Today's date seeds all three date fields in day/month/year form without zero padding,
        // e.g. 5/3/2024; Calendar.MONTH is 0-based, hence the +1, which every parser below
        // subtracts again.
        Calendar calendar = Calendar.getInstance();
        int dd =calendar.get(Calendar.DATE);
        int mm=calendar.get(Calendar.MONTH);
        int yy=calendar.get(Calendar.YEAR);
        fromDateView.setText(dd+"/"+(mm+1)+"/"+yy);
        toDateView.setText(dd+"/"+(mm+1)+"/"+yy);
        // This setText runs before the watcher on addSubDateText is attached further down, so no
        // add/subtract result is computed at start-up and the result view keeps the prompt set
        // below.
        addSubDateText.setText(dd+"/"+(mm+1)+"/"+yy);
        closeToHome=getIntent().getBooleanExtra("close",false);

        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        s().A(toolbar);
        toolbar.setTitle(getResources().getString(R.string.dateCal));

        // Checked before the radio listeners are attached, so this initial state triggers no
        // recalculation.
        addRadio.setChecked(true);
        addResultView.setText(getResources().getString(R.string.SeeResult));
        // The icon buttons and the date text views themselves all open the shared picker for their
        // own field.
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(DateCalculate.this, fromDateView);
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker(DateCalculate.this, toDateView);
            }
        });

        // The base date's picker is built inline rather than through showDatePicker because it
        // writes straight into addSubDateText, whose text watcher then recomputes the result.
        addSubDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar;
                int year,month,date;
                // An empty field falls back to today; otherwise the stored text is split and the
                // month turned back into the picker's 0-based index, e.g. 5/3/2024 opens on day 5,
                // month index 2.
                if(addSubDateText.getText().toString().isEmpty()){
                    calendar=Calendar.getInstance();
                    year=calendar.get(Calendar.YEAR);
                    month=calendar.get(Calendar.MONTH);
                    date=calendar.get(Calendar.DAY_OF_MONTH);
                }else{
                    String[] dateParts=addSubDateText.getText().toString().split("/");
                    date=Integer.parseInt(dateParts[0]);
                    month=Integer.parseInt(dateParts[1])-1;
                    year=Integer.parseInt(dateParts[2]);
                }
                DatePickerDialog datePickerDialog= DatePickerFactory.create(DateCalculate.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Writes back with a 1-based month so the text stays in the form the
                        // parsers expect.
                        addSubDateText.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                    }
                }, year, month, date);
                datePickerDialog.show();
                // Styling comes after show() because the dialog's window content and buttons exist
                // only once it has been shown.
                datePickerDialog.getWindow().setBackgroundDrawableResource(R.color.colorHomeGridBack);
                (datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE))
                        .setTextColor(getResources().getColor(R.color.textColor));
                (datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE))
                        .setTextColor(getResources().getColor(R.color.textColor));
            }
        });

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(DateCalculate.this, fromDateView);
            }
        });

        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(DateCalculate.this, toDateView);
            }
        });

        // Tapping the base date text repeats the button's picker logic exactly.
        addSubDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year,month,date;
                Calendar calendar;
                if(addSubDateText.getText().toString().isEmpty()){
                    calendar=Calendar.getInstance();
                    year=calendar.get(Calendar.YEAR);
                    month=calendar.get(Calendar.MONTH);
                    date=calendar.get(Calendar.DAY_OF_MONTH);
                }else{
                    String[] dateParts=addSubDateText.getText().toString().split("/");
                    date=Integer.parseInt(dateParts[0]);
                    month=Integer.parseInt(dateParts[1])-1;
                    year=Integer.parseInt(dateParts[2]);
                }
                DatePickerDialog datePickerDialog= DatePickerFactory.create(DateCalculate.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        addSubDateText.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                    }
                }, year, month, date);
                datePickerDialog.show();
                datePickerDialog.getWindow().setBackgroundDrawableResource(R.color.colorHomeGridBack);
                (datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE))
                        .setTextColor(getResources().getColor(R.color.textColor));
                (datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE))
                        .setTextColor(getResources().getColor(R.color.textColor));
            }
        });

        // Any check change on either radio recomputes; updateResult reads which radio is checked
        // itself, so the isChecked argument is not used.
        addRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recalculateAddSub();
            }
        });
        subRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recalculateAddSub();
            }
        });

        // Each of the three offset inputs recomputes on every text change, so the result follows
        // each keystroke.
        yearsAddInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                recalculateAddSub();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        monthsAddInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                recalculateAddSub();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        daysAddInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                recalculateAddSub();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        p();
        diffHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help text opens with showCancel and dismiss both false.
                showMessageDialog(getResources().getString(R.string.help),
                        getResources().getString(R.string.diff),false,false);
            }
        });

        addSubHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog(getResources().getString(R.string.help),
                        getResources().getString(R.string.addSub),false,false);
            }
        });
        // Every base-date change from either picker recomputes the add/subtract result through
        // this watcher.
        addSubDateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                recalculateAddSub();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adContainer=findViewById(R.id.technoOne);

        // The application's ads-removed flag decides whether the banner is built at all; when ads
        // are removed the container is hidden instead.
        if(!((ConverterApp)getApplication()).adsRemoved){
            if(adView==null) {
                adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            }
            if (bannerAdListener == null) {
                bannerAdListener = new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The loading placeholder is looked up on the first load callback and
                        // hidden once the banner has content.
                        if (loadingAdView == null)
                            loadingAdView = findViewById(R.id.loadingAd);
                        loadingAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
            }
            // The config carrying the listener is built before the view joins the container and
            // starts loading, so the load's callbacks reach that listener.
            bannerAdConfig = adView.buildLoadAdConfig().withAdListener(bannerAdListener).build();
            adContainer.addView(adView);
            adView.loadAd(bannerAdConfig);
        }else{
            adContainer.setVisibility(View.GONE);
        }
        // Always created, even with ads removed; onBackPressed relies on it being non-null, and
        // loading is gated separately by the time check below.
        interstitialAd=new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Every callback is empty; onBackPressed polls isAdLoaded instead.
        interstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        try {
            // skip the interstitial if one was shown less than two minutes ago
            if ( getSharedPreferences("int_ads",MODE_PRIVATE).getInt("int_ad_shown",0) != 0) {
                // The shown counter and this timestamp are written by onBackPressed each time an
                // interstitial is shown; the time is stored as a string, with "0" meaning none
                // recorded.
                String timeLong = getSharedPreferences("int_ads", MODE_PRIVATE).getString("int_ad_time", "0");
                if (!timeLong.equals("0")) {
                    long oldTime = Long.parseLong(timeLong);
                    // Elapsed time is cut to whole minutes by long division, e.g. 119 seconds
                    // gives 1 and skips the ad, while 120 seconds gives 2 and allows it.
                    if (((System.currentTimeMillis() - oldTime) / (1000 * 60)) < 2)
                        showInterstitial=false;
                }
            }
            // When skipped, nothing is loaded, so isAdLoaded stays false and onBackPressed shows
            // nothing.
            if(showInterstitial) {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().
                        withAdListener(interstitialAdListener).build());
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onBackPressed() {
        // Showing needs ads not removed, the two-minute gate passed in onCreate and a finished
        // load; afterwards the counter is bumped and the current time saved, which the gate in
        // onCreate reads on the next opening.
        if(!((ConverterApp)getApplication()).adsRemoved && showInterstitial&&interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            PrefsHelper.putInt("int_ad_shown",
                    PrefsHelper.getInt("int_ad_shown", 0,
                            "int_ads",MODE_PRIVATE, getApplicationContext())+1,
                            "int_ads",MODE_PRIVATE, getApplicationContext());
            PrefsHelper.putString("int_ad_time",""+System.currentTimeMillis(),
                    "int_ads",MODE_PRIVATE, getApplicationContext());
        }
        // With closeToHome set, the device home screen is also started in a new task.
        if(closeToHome) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        }
        p_3.b();
    }

    @Override
    public void onResume() {
        // Re-read on every resume so the container follows the ads-removed flag even if it changed
        // while the screen was away.
        if(((ConverterApp)getApplication()).adsRemoved){
            if(adContainer!=null){
                adContainer.setVisibility(View.GONE);
            }
        }else{
            if(adContainer!=null){
                adContainer.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both ad objects are released before the superclass teardown; the banner needs its null
        // check because it is created only when ads are shown.
        if(adView!=null)
            adView.destroy();
        if(interstitialAd!=null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The pin item lazily builds one ShortcutHelper and asks it to pin a shortcut to this
        // screen with id 0, the date icon and the Age label.
        if(item.getItemId()==R.id.pin){
            if(pinHelper==null){
                pinHelper=new ShortcutHelper(this,this);
            }
            pinHelper.pinShortcut(0,
                    R.drawable.date,getResources().getString(R.string.Age),
                    DateCalculate.class);
        }else {
            // Every other item takes the same exit path as onBackPressed, without the interstitial
            // step.
            if(closeToHome) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
            p_3.b();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date picker seeded from the given field's day/month/year text, or from today when it
     * is empty, and hands the picked date to a DateViewListener bound to this screen and that
     * field. Being static with the screen passed in, it serves both the icon buttons and the text
     * views; the dialog is styled after show() for the same reason as the inline pickers.
     */
    public static void showDatePicker(final DateCalculate ctx,final TextView dateTextBox) {
        final int year;
        final int month;
        final int date;
        Calendar calendar;
        if (dateTextBox.getText().toString().isEmpty()) {
            calendar=Calendar.getInstance();
            year=calendar.get(Calendar.YEAR);
            month=calendar.get(Calendar.MONTH);
            date=calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dateParts = dateTextBox.getText().toString().split("/");
            date = Integer.parseInt(dateParts[0]);
            // Text months are 1-based, picker months 0-based.
            month = Integer.parseInt(dateParts[1]) -1 ;
            year = Integer.parseInt(dateParts[2]);
        }
        DatePickerDialog datePickerDialog=DatePickerFactory.create(ctx, new DateViewListener(ctx, dateTextBox), year, month, date);
        datePickerDialog.show();
        datePickerDialog.getWindow().setBackgroundDrawableResource(R.color.colorHomeGridBack);
        (datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE))
                .setTextColor(ctx.getResources().getColor(R.color.textColor));
        (datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE))
                .setTextColor(ctx.getResources().getColor(R.color.textColor));
    }
    /**
     * Dispatches on where: 0 refreshes the range difference from the two date fields and ignores
     * the offset arguments, and 1 recomputes the shifted base date from them. A parse failure
     * leaves the previous output in place.
     */
    public void updateResult(int where,int yearsVal,int monthsVal,int daysVal){
        if(where==0){
            // Either range field being empty resets all four outputs to zero without parsing.
            if(fromDateView.getText().toString().isEmpty()||toDateView.getText().toString().isEmpty()){
                yearsView.setText("0");
                monthsView.setText("0");
                daysView.setText("0");
                diffDaysView.setText("0");
                return;
            }
            // The dd/MM/yyyy pattern also accepts the unpadded text the pickers write, e.g.
            // 5/3/2024.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date firstDate = simpleDateFormat.parse(fromDateView.getText().toString());
                Date secondDate = simpleDateFormat.parse(toDateView.getText().toString());

                DateDifference difference=computeDifference(firstDate,secondDate);
                // Identical texts mean the same day, so computeDifference has returned all zeros
                // and no alert is needed.
                if(fromDateView.getText().toString().equals(toDateView.getText().toString())){
                    yearsView.setText(""+difference.years);
                    monthsView.setText(""+difference.months);
                    daysView.setText(""+difference.days);
                    diffDaysView.setText("0");
                    return;
                }else if(difference.years==0&&difference.months==0&&difference.days==0){
                    diffDaysView.setText("0");
                    yearsView.setText("0");
                    monthsView.setText("0");
                    daysView.setText("0");
                    showMessageDialog(getResources().getString(R.string.alert)
                            ,getResources().getString(R.string.dateAlert),true,false);
                    return;
                }

                // Total days come from the millisecond gap, rounded rather than truncated so that
                // a day lengthened or shortened by a clock change still counts as whole, e.g.
                // 1/1/2024 to 1/3/2024 gives 60 days.
                double diffMillis = secondDate.getTime()-firstDate.getTime();
                double millisInSecond=1000;
                double millisInMinute = millisInSecond * 60;
                double millisInHour = millisInMinute * 60;
                double millisInDay = millisInHour * 24;

                String diffDays=String.format("%d",Math.round(diffMillis/millisInDay));
                diffDaysView.setText(diffDays);
                yearsView.setText(""+difference.years);
                monthsView.setText(""+difference.months);
                daysView.setText(""+difference.days);
            } catch (ParseException e) {
            }
        }else if(where==1){
            // With no base date, the result view shows the select-date prompt instead of a date.
            if(addSubDateText.getText().toString().isEmpty()) {
                addResultView.setText(getResources().getString(R.string.selectDate));
                return;
            }
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date initialDate = simpleDateFormat.parse(addSubDateText.getText().toString());
                // Units are added days first, then months, then years, and Calendar clamps the day
                // to the target month's length, so order matters: 30/1/2023 plus 1 month and 1 day
                // goes to 31 Jan, then 28 Feb 2023, whereas months first would give 1 Mar.
                if (addRadio.isChecked()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(initialDate.getTime());
                    calendar.add(Calendar.DATE, daysVal);
                    calendar.add(Calendar.MONTH, monthsVal);
                    calendar.add(Calendar.YEAR, yearsVal);
                    // Output uses an abbreviated month name, e.g. 28 Feb 2023 in an English
                    // locale.
                    SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
                    addResultView.setText(formatDate.format(calendar.getTime()));
                } else if (subRadio.isChecked()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(initialDate.getTime());
                    calendar.add(Calendar.DATE, -daysVal);
                    calendar.add(Calendar.MONTH, -monthsVal);
                    calendar.add(Calendar.YEAR, -yearsVal);
                    SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
                    addResultView.setText(formatDate.format(calendar.getTime()));
                }
            }catch (ParseException e){
            }
        }
    }
    /**
     * Splits the span from date1 to date2 into whole years, whole months and leftover days,
     * counted as on a calendar; a date2 that is not later than date1 yields all zeros. Results are
     * built as DateDifference(days, months, years), in that argument order.
     */
    public final DateDifference computeDifference(Date date1, Date date2) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        startCalendar.setTimeInMillis(date1.getTime());
        endCalendar.setTimeInMillis(date2.getTime());

        if(startCalendar.getTimeInMillis() < endCalendar.getTimeInMillis()) {
            int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
            // The +1 terms cancel, so this is just the gap between month indexes.
            int diffMonth = endCalendar.get(Calendar.MONTH)+1 - (startCalendar.get(Calendar.MONTH)+1);
            // A negative month gap borrows a year, e.g. November 2023 to February 2024 starts as 1
            // year and -9 months and becomes 0 years and (12 - 11) + 2 = 3 months.
            if(diffMonth<0) {
                diffYear = diffYear-1;
                diffMonth = ((12 - (startCalendar.get(Calendar.MONTH)+1)) + (endCalendar.get(Calendar.MONTH)+1));
            }
            // Only February has a 28- or 29-day maximum, so this catches a February-to-February
            // span between a leap and a non-leap year; when the days are the 28th and 29th it
            // counts as whole years with no leftover day, e.g. 29/2/2024 to 28/2/2025 gives 1
            // year, 0 months, 0 days.
            if(  (endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)==29&&startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)==28)
                    ||(endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)==28&&startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)==29)){
                if((endCalendar.get(Calendar.DAY_OF_MONTH)==29&&startCalendar.get(Calendar.DAY_OF_MONTH)==28)
                        ||(endCalendar.get(Calendar.DAY_OF_MONTH)==28&&startCalendar.get(Calendar.DAY_OF_MONTH)==29))
                    return new DateDifference(0,diffMonth,diffYear);
            }
            // A negative day gap borrows one month, or 11 months and a year when the month gap is
            // zero, e.g. 20/3/2023 to 5/3/2024 becomes 0 years and 11 months before the days are
            // recomputed.
            int diffDay = endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH);
            if(diffDay<0){
                if(diffMonth==0){
                    diffMonth = 11;
                    diffYear = diffYear-1;
                }else{
                    diffMonth = diffMonth-1;
                }
                // borrow the length of the month before the end date; a start day past that
                // month's end counts from its last day, so 31 January to 1 March is 1 month 1 day
                int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
                // Moving endCalendar back is harmless here because the saved endDay is all that is
                // still needed from the end date.
                endCalendar.add(Calendar.MONTH, -1);
                int prevMax = endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // For 20/1/2024 to 5/3/2024 the month gap drops from 2 to 1, February 2024 has 29
                // days, and the days become 5 + 29 - 20 = 14.
                diffDay = (endDay + (prevMax-Math.min(prevMax, startCalendar.get(Calendar.DAY_OF_MONTH))));
            }
            return new DateDifference(diffDay,diffMonth,diffYear);
        }
        // Equal or reversed dates land here.
        return new DateDifference(0,0,0);
    }


    /**
     * Builds a MessageDialog by setting its public fields, forwarding showCancel and dismiss
     * unchanged, and passes it to x0 with the fragment manager from p() and an empty tag.
     */
    public void showMessageDialog(String headerText, String msgText, boolean showCancel, boolean dismiss){
        FragmentManager fm = p();
        MessageDialog d = new MessageDialog();
        d.headerText = headerText;
        d.msgText = msgText;
        d.showCancel=showCancel;
        d.dismiss=dismiss;
        d.x0(fm,"");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String callerResponse=data.getStringExtra("Result");
        // Request code 1 answering "swap" exchanges the from and to texts and then calls
        // updateResult directly, since the range fields have no text watcher of their own.
        if(requestCode==1){
            if(callerResponse.equals("swap")) {
                String fromText = fromDateView.getText().toString();
                String toText = toDateView.getText().toString();
                toDateView.setText(fromText);
                fromDateView.setText(toText);
                updateResult(0, 0, 0, 0);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            MenuInflater mi = getMenuInflater();
            // Inflates the shared general menu, whose pin item onOptionsItemSelected handles.
            mi.inflate(R.menu.general_menu,menu);
        }catch (Exception e){
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the three offsets, treating a field that InputUtils.isEmpty reports as empty as 0, and
     * recomputes the shifted date; every offset, radio and base-date change calls this.
     */
    public void recalculateAddSub(){
        int years=0;
        int months=0;
        int days=0;
        if(!InputUtils.isEmpty(yearsAddInput)){
            years=Integer.parseInt(yearsAddInput.getText().toString());
        }
        if(!InputUtils.isEmpty(monthsAddInput)){
            months=Integer.parseInt(monthsAddInput.getText().toString());
        }
        if(!InputUtils.isEmpty(daysAddInput)){
            days=Integer.parseInt(daysAddInput.getText().toString());
        }
        updateResult(1,years,months,days);
    }
}
