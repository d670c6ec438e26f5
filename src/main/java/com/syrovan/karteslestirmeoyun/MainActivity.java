/*
 * Runs the start screen: it keeps a player name, a life count and a countdown in the private
 * preferences file "bilgiler", and opens the game-choice and ranking screens. While "sayac" is
 * still 0 it shows a name dialog that can't be cancelled; the typed name is checked against the
 * names loaded from the database node "Bilgiler", saved as a new record, and the activity then
 * restarts itself. A tap on the heart while 4 or fewer lives remain shows a rewarded ad whose
 * reward adds one life. When "acikmi2" is 0 a timer resumes from the stored remaining milliseconds
 * and saves them every second.
 */
package com.syrovan.karteslestirmeoyun;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    String isim;
    private EditText edittext;
    private TextView text;
    private Button isimkayıt;
    private Button play;

    // banner reklam
    private AdView banner;

    // Ödüllü reklam
    RewardedAd odullureklam;
    RewardedAdLoadCallback rewardedAdLoadCallback;
    RewardedAdCallback rewardedAdCallback;
    ImageButton imagecan;
    TextView cantext;
    TextView textsure;

    // Firebase
    DatabaseReference myRef;
    FirebaseDatabase database;

    /**
     * Names from every database child; each onDataChange appends the whole node again without
     * clearing, which does not change the lookup in karsilastir since it stops at the first match.
     */
    ArrayList<String> bilgilerisim;
    // Set once the names have arrived; until then a name can't be checked and is not saved.
    boolean isimleryuklendi = false;
    /**
     * Kept so onDestroy can detach this same listener from myRef.
     */
    ValueEventListener isimdinleyici;
    private View decorView;
    // shared pref
    private SharedPreferences sh;
    private SharedPreferences.Editor edit;
    /**
     * 0 until a name has been saved, then 1; mirrored in the preference "sayac" and decides
     * whether the name dialog opens.
     */
    private int girissayisi = 0;
    /**
     * Lives; 5 is the default when nothing is stored, and 5 or more counts as full in cangoster
     * and in the heart's click handler.
     */
    int cansayisi = 5;

    // dialog
    Dialog dialog;

    // tıklanma butonları
    ImageButton siralamayagit;

    CountDownTimer countDownTimer;
    /**
     * Remaining whole seconds: onTick divides the long milliseconds by 1000 before storing, so
     * 90500 ms becomes 90.0.
     */
    double kalansaniye = 0;
    long kalanms;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        imagecan = findViewById( R.id.imagecan );
        cantext = findViewById( R.id.textcan );
        textsure = findViewById( R.id.textsure );
        fullscreen();
        dialog = new Dialog( MainActivity.this );

        // sharedpreferences
        sh = getSharedPreferences( "bilgiler", MODE_PRIVATE );
        // Both values are read with the field values as defaults and written straight back, so
        // from the first launch on the keys exist, holding 0 and 5.
        cansayisi = sh.getInt( "cansayisi", cansayisi );
        girissayisi = sh.getInt( "sayac", girissayisi );
        edit = sh.edit();
        edit.putInt( "sayac", girissayisi );
        edit.putInt( "cansayisi", cansayisi );
        edit.commit();

        // Button
        siralamayagit = findViewById( R.id.buttsiralama );
        tikevent();

        // Bilgiler
        bilgilerisim = new ArrayList<>();


        // The dialog opens only while no name has been saved; setCancelable(false) keeps the back
        // key from closing it, so a name must be saved.
        if( girissayisi == 0 ) {
            opendialog();
            dialog.setCancelable(false);
        }

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference( "Bilgiler" );

        // The listener fires once with the current node and again on every change; the returned
        // reference is stored so onDestroy can remove it.
        isimdinleyici = myRef.addValueEventListener( new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot snapshot ) {
                for (DataSnapshot veri : snapshot.getChildren()) {
                    Bilgiler bilgiler = veri.getValue( Bilgiler.class );
                    // Only the name is collected; the scores of each record are not used here.
                    bilgilerisim.add( bilgiler.getName() );
                }
                // Stays true once the first snapshot has arrived; karsilastir refuses to save
                // before that.
                isimleryuklendi = true;
            }

            @Override
            public void onCancelled( DatabaseError error ) {

            }
        } );

        play = findViewById( R.id.bttplay );
        play.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( getApplicationContext(), oyunsecme.class ) );
            }
        } );

        cangoster();

        // MobileAds.initialize
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete( InitializationStatus initializationStatus ) {
            }
        } );
        banner = findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd( adRequest );

        // Loads the first rewarded ad; onRewardedAdClosed calls setOdullureklam again so a fresh
        // ad is loading for the next tap.
        setOdullureklam();

        rewardedAdCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                super.onRewardedAdOpened();
            }

            @Override
            public void onRewardedAdClosed() {
                setOdullureklam();
                super.onRewardedAdClosed();
            }

            @Override
            public void onUserEarnedReward( RewardItem rewardItem ) {
                // One life per earned reward, saved at once so it survives a restart, then
                // redrawn; reaching 5 makes the heart unclickable.
                cansayisi += 1;
                edit.putInt( "cansayisi", cansayisi );
                edit.commit();
                cangoster();
            }

            @Override
            public void onRewardedAdFailedToShow( AdError adError ) {
                super.onRewardedAdFailedToShow( adError );
            }
        };

        imagecan.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Both a non-full life count and a loaded ad are needed; each failing case shows
                // its own toast.
                if( cansayisi <= 4 ) {
                    if( odullureklam.isLoaded() ) {
                        odullureklam.show( MainActivity.this, rewardedAdCallback );
                    } else {
                        Toast.makeText( getApplicationContext(), "Hata oluştu sonra tekrar deneyiniz!!", Toast.LENGTH_SHORT ).show();
                    }
                } else {
                    Toast.makeText( getApplicationContext(), "Canınız dolu!", Toast.LENGTH_SHORT ).show();
                }
            }
        } );

        // Resumes the countdown from preferences; it must run after textsure has been bound above.
        gerisayim();

    }


    /**
     * Shows the count as "X" plus the number, e.g. 3 gives "X3" with the like image and a
     * clickable heart, while 5 gives "X5" with the can image and clicks disabled.
     */
    private void cangoster() {
        cantext.setText( "X" + cansayisi );
        if( cansayisi <= 4 ) {
            imagecan.setImageDrawable( getResources().getDrawable( R.drawable.like ) );
            imagecan.setClickable( true );
        } else {
            imagecan.setImageDrawable( getResources().getDrawable( R.drawable.can ) );
            imagecan.setClickable( false );
        }
    }

    /**
     * Replaces odullureklam with a new ad object and starts loading it; the load callbacks do
     * nothing, so readiness is only checked through isLoaded when the heart is tapped.
     */
    public void setOdullureklam() {
        odullureklam = new RewardedAd( this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );
        rewardedAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded( RewardedAd rewardedAd ) {
                super.onAdLoaded( rewardedAd );
            }

            @Override
            public void onAdFailedToLoad( LoadAdError loadAdError ) {
            }
        };
        odullureklam.loadAd( new AdRequest.Builder().build(), rewardedAdLoadCallback );
    }

    /**
     * Wires the ranking button to open the siralama screen; called from onCreate after
     * siralamayagit is bound.
     */
    public void tikevent() {
        siralamayagit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( getApplicationContext(), siralama.class ) );
            }
        } );
    }

    /**
     * Validates the typed name. Empty input, names not yet loaded, a name that can't be a key and
     * an already-used name each set hata, and if several apply the last message overwrites the
     * others. Needs opendialog to have bound edittext and text first.
     */
    public void karsilastir() {
        int hata = 0;
        String girilenisim = edittext.getText().toString();

        if( girilenisim.equals( "" ) ) {
            text.setVisibility( View.VISIBLE );
            text.setText( "Lütfen isim giriniz" );
            hata = 1;
        }
        if( !isimleryuklendi ) {
            text.setVisibility( View.VISIBLE );
            text.setText( "Hata oluştu sonra tekrar deneyiniz!!" );
            hata = 1;
        }
        // The name is the record's key: a key holds no . # $ [ ] / or control character.
        if( girilenisim.matches( ".*[.#$\\[\\]/\\x00-\\x1F\\x7F].*" ) ) {
            text.setVisibility( View.VISIBLE );
            text.setText( "Lütfen başka bir isim giriniz" );
            hata = 1;
        }
        // Exact, case-sensitive comparison against each loaded name; girildimi ends the loop at
        // the first match.
        if( bilgilerisim.size() > 0 ) {
            int girildimi = 0;
            for ( int i = 0; i < bilgilerisim.size(); i++ ) {
                if( bilgilerisim.get( i ).equals( girilenisim ) ) {
                    text.setVisibility( View.VISIBLE );
                    text.setText( "Lütfen başka bir isim giriniz" );
                    hata = 1;
                    girildimi = 1;
                }
                if( girildimi == 1 ) {
                    break;
                }
            }
        }


        if( hata == 0 ) {

            // The new record is keyed by the name itself and starts with "1000" for all three
            // scores.
            Bilgiler bilgiler = new Bilgiler( girilenisim, "1000", "1000", "1000" );
            myRef.child( girilenisim ).setValue( bilgiler );
            Toast.makeText( getApplicationContext(), "Kaydedildi   " + girilenisim, Toast.LENGTH_SHORT ).show();
            girissayisi = 1;
            isim = girilenisim;
            // "sayac" set to 1 keeps the dialog from opening on later launches, and the name is
            // stored under "isim".
            edit.putInt( "sayac", 1 );
            edit.putString( "isim", girilenisim );
            edit.commit();
            // Starting a fresh MainActivity and finishing this one reruns onCreate with the saved
            // counter, so the new screen comes up without the dialog.
            startActivity( new Intent( getApplicationContext(), MainActivity.class ) );

            dialog.dismiss();
            finish();
        }
    }

    /**
     * The save button is the only caller of karsilastir; the warning text starts hidden until a
     * check fails.
     */
    private void opendialog() {

        dialog.setContentView( R.layout.alerdialog );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        edittext = dialog.findViewById( R.id.editisim );
        edittext.clearFocus();
        text = dialog.findViewById( R.id.textuyari );
        text.setVisibility( View.INVISIBLE );
        isimkayıt = dialog.findViewById( R.id.buttonisimkayit );
        isimkayıt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                karsilastir();
            }
        } );
        dialog.show();
    }

    // full screen
    public void fullscreen() {
        // decorView is kept for onWindowFocusChanged, which relies on this having run in onCreate
        // before the window gains focus.
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener( new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange( int visibility ) {
                // SYSTEM_UI_FLAG_VISIBLE means no hiding flags are set, i.e. the bars have just come
                // back, so they are hidden again.
                if( visibility == View.SYSTEM_UI_FLAG_VISIBLE ) {
                    decorView.setSystemUiVisibility( hideSystemBars() );
                }
            }
        } );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        // Each time the window regains focus, for example after the dialog or another screen
        // closes, the bars are hidden again.
        if( hasFocus ) {
            decorView.setSystemUiVisibility( hideSystemBars() );
        }
    }

    // Hide navigation bar and status bar
    private int hideSystemBars() {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these flags,
        // and the three LAYOUT flags keep the content laid out as if the bars were hidden.
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The name list and the countdown serve this screen only.
        myRef.removeEventListener( isimdinleyici );
        // countDownTimer is only created when "acikmi2" is 0, so it can be null here.
        if( countDownTimer != null ) {
            countDownTimer.cancel();
        }
    }

    // can sayısı ve countdown
    public void gerisayim() {
        // Reads the flag "acikmi2" (default 1, meaning no countdown) and the remaining
        // milliseconds "long1" (default 0).
        sh = getSharedPreferences( "bilgiler", MODE_PRIVATE );
        edit = sh.edit();
        int acik = sh.getInt( "acikmi2", 1 );
        kalanms = sh.getLong( "long1", 0 );
        if( acik == 0 ) {
            textsure.setVisibility( View.VISIBLE );
            // Ticks every 1000 ms; each tick writes the remaining time back to "long1" so a
            // restart resumes near where this one stopped, e.g. 90500 ms left shows "00:01:30".
            countDownTimer = new CountDownTimer( kalanms, 1000 ) {
                @Override
                public void onTick( long l ) {
                    kalansaniye = l / 1000;
                    textsure.setText( getTimerText() );
                    edit.putLong( "long1", l );
                    edit.commit();
                }

                @Override
                public void onFinish() {
                    // This stops the service, shows the lives that it refilled and hides the text;
                    // "acikmi2" is not changed here.
                    stopService( new Intent( getApplicationContext(), servis.class ) );
                    // Lives are reread from preferences rather than kept from memory, with the
                    // current value as fallback.
                    cansayisi = sh.getInt( "cansayisi", cansayisi );
                    cangoster();
                    textsure.setVisibility( View.INVISIBLE );
                }
            };
            countDownTimer.start();
        } else {
            textsure.setVisibility( View.INVISIBLE );
        }
    }

    // Kalan saniyeyi saat:dakika:saniye metnine çeviriyor
    public String getTimerText() {
        // Splits whole seconds into a day-wrapped clock: 3725 gives 1 h, 2 min, 5 s, "01:02:05",
        // and 90000 wraps past 86400 to "01:00:00".
        int rounded = (int) Math.round( kalansaniye );

        int seconds = ((rounded % 86400) % 3600) % 60;
        int minutes = ((rounded % 86400) % 3600) / 60;
        int hours = ((rounded % 86400) / 3600);

        return formattime( seconds, minutes, hours );
    }

    // Saatini düzenliyor
    private String formattime( int seconds, int minutes, int hours ) {
        // Each part is zero-padded to at least two digits with String.format.
        return String.format( "%02d", hours ) + ":" + String.format( "%02d", minutes ) + ":" + String.format( "%02d", seconds );
    }

}
