/*
 * Hosts the tabbed sound screens and handles app-wide UI. On creation it counts launches in
 * private shared preferences, connects a ViewPager to a TabLayout, creates the static MediaPlayer
 * and loads a banner ad that hides itself if loading fails. The permission helpers check external
 * storage write access and system-settings write access, and show a custom dialog before opening
 * the settings screen or the runtime prompt. Back presses use the stored launch count to choose
 * between a rate-and-exit dialog and normal back navigation.
 */
package com.melneza.animalsoundsandringtones;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {
    SharedPreferences animalPrefs;
    /**
     * Kept from onCreate, so later writes through it go to the same preferences file.
     */
    SharedPreferences.Editor animalPrefsEditor;

    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Static, so code holding only the class can reach one shared player; every onCreate assigns a
     * new instance to it.
     */
    static MediaPlayer mediaPlayer;
    AdRequest adRequest;
    /**
     * Passed with the runtime permission request so the result callback can be matched to it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Toolbar mToolbar;
    /**
     * Holds the count read before this launch's increment, not the stored value after it.
     */
    int launchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        animalPrefs=getSharedPreferences("AppBoxAnimalPrefs",MODE_PRIVATE);
        animalPrefsEditor = animalPrefs.edit();
        // The default of 1 makes the first launch read 1 and store 2; the second launch reads 2
        // and stores 3, and so on.
        launchCount = animalPrefs.getInt("launch_count",1);
        animalPrefsEditor.putInt("launch_count",(launchCount + 1));
        // commit writes synchronously, so the new count is on disk before the UI is built.
        animalPrefsEditor.commit();
       // Has to run after setContentView, because it looks up the pager and tab views in that
       // layout.
       setViewPager();
        mediaPlayer = new MediaPlayer();
        adRequest = new AdRequest.Builder().build();

        // Declared final so the anonymous listener below can refer to it.
        final AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE also removes the view from layout, so the banner's space collapses when no
                // ad is available.
                adView.setVisibility(View.GONE);
            }
        });

    }

    private void setViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The child fragment manager is not used; pages belong to the activity's fragment manager.
        mViewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        // TabLayout builds its tabs from the adapter's page titles and keeps the selected tab and
        // the page in sync.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps up to five pages on each side of the current one alive, so the list fragments are
        // not rebuilt while swiping between tabs.
        mViewPager.setOffscreenPageLimit(5);
    }


    /**
     * Returns true whenever external storage write is granted, whatever happens with the settings
     * dialog; on API 23 and up it also shows that dialog if the app cannot yet modify system
     * settings. Returns false without any dialog when storage write is not granted.
     */
    boolean checkPermission(){
        if((ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)){
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                if(!Settings.System.canWrite(getApplicationContext())) {
                    showSettingInstructionDialog();
                }
            }
            return true;
        } else {
           return false;
        }
    }

    /**
     * Returns true in every case; its only effect is showing the settings dialog when canWrite is
     * false. Unlike checkPermission, it has no SDK version guard around canWrite.
     */
    boolean checkPermission2(){
        if(!Settings.System.canWrite(getApplicationContext())) {
            showSettingInstructionDialog();
        }
        return true;
    }

    /**
     * Explains the need for system-settings access. Cancel closes the dialog after 200 ms. OK
     * closes it at once and opens the settings screen 400 ms later.
     */
    public void showSettingInstructionDialog(){
        final Dialog settingInstructionDialog = new Dialog(MainActivity.this);
        settingInstructionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingInstructionDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.buttonborders1));
        settingInstructionDialog.setContentView(R.layout.setting_instruction_dialog);
        settingInstructionDialog.show();

        // Views are looked up after setContentView, so they exist here even though show() was
        // called first.
        TextView heading = (TextView) settingInstructionDialog.findViewById(R.id.heading);
        TextView text = (TextView) settingInstructionDialog.findViewById(R.id.text);
        Button cancel=(Button)settingInstructionDialog.findViewById(R.id.cancel);
        Button ok=(Button)settingInstructionDialog.findViewById(R.id.ok);
        Typeface sansation = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
        heading.setTypeface(sansation, Typeface.BOLD);
        text.setTypeface(sansation, Typeface.BOLD);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        settingInstructionDialog.dismiss();
                    }
                }, 200);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingInstructionDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        settingPermission();
                    }
                }, 400);
            }
        });
    }
    /**
     * Opens the system screen where the user lets this package modify system settings, using
     * request code 200.
     */
    public void settingPermission(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 200);
    }

    /**
     * If the system says a rationale should be shown, which happens after an earlier denial, an
     * explanatory dialog appears first and its OK button sends the real request 400 ms after
     * closing. Otherwise the runtime request is made at once.
     */
    void requestPermission(){
        Log.e("checkval","s----"+String.valueOf(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            final Dialog permissionDialog = new Dialog(MainActivity.this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.buttonborders1));
            permissionDialog.setContentView(R.layout.instruction_dialog);
            permissionDialog.show();

            TextView heading = (TextView) permissionDialog.findViewById(R.id.heading);
            TextView text = (TextView) permissionDialog.findViewById(R.id.text);
            Button cancel=(Button)permissionDialog.findViewById(R.id.cancel);
            Button ok=(Button)permissionDialog.findViewById(R.id.ok);
            Typeface sansation = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
            heading.setTypeface(sansation, Typeface.BOLD);
            text.setTypeface(sansation, Typeface.BOLD);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            permissionDialog.dismiss();
                        }
                    }, 200);
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Uses MainActivity.this because inside the Runnable a bare this would
                            // refer to the Runnable.
                            ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                        }
                    }, 400);
                }
            });
        } else {
            ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        }
    }

    public void showInterstitialAdsFlag(){

    }

     /**
      * Yes closes the dialog and finishes the activity, No only closes it, and tapping the rateApp
      * field opens the app's store listing.
      */
     public void rateAndExitDialog(){

         final Dialog rateAndExitDialog = new Dialog(this);
         rateAndExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         rateAndExitDialog.setContentView(R.layout.rate_and_exit_dialog);
         rateAndExitDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonborders1));
         rateAndExitDialog.show();

        EditText rateApp=(EditText)rateAndExitDialog.findViewById(R.id.rateApp);
        Button Yes=(Button)rateAndExitDialog.findViewById(R.id.Yes);
        Button No=(Button)rateAndExitDialog.findViewById(R.id.No);
        TextView exitApp = (TextView) rateAndExitDialog.findViewById(R.id.exitApp);
        Typeface sansation = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
        exitApp.setTypeface(sansation, Typeface.BOLD);

        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAndExitDialog.cancel();
                MainActivity.this.finish();

            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAndExitDialog.cancel();
            }
        });
        // The listener is set on an EditText, so the field acts as a tap target rather than an
        // input.
        rateApp.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=com.melneza.animalsoundsandringtones");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones")));
                }

            }
        });
    }
    @Override
    public void onBackPressed() {

        // Because the count starts at 1, the first launch reads 1 and the fifth reads 5, so the
        // dialog replaces normal back navigation from the fifth launch on.
        if(launchCount>4){
           rateAndExitDialog();
        }else {
            super.onBackPressed();
        }
    }
}
