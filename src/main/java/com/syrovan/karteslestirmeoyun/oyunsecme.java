/*
 * Level-select screen with three buttons that each check the life count stored under "cansayisi"
 * in the "bilgiler" preferences and, while it is above zero, open oyunekrani with a different
 * "oyun" extra; otherwise a long toast is shown instead. onCreate wires the buttons, loads a
 * banner ad and registers the immersive-mode listener, while onWindowFocusChanged and
 * hideSystemBars do the actual hiding of the system bars. Back returns to MainActivity instead of
 * finishing this screen.
 */
package com.syrovan.karteslestirmeoyun;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class oyunsecme extends AppCompatActivity {
    /**
     * Only its cansayisi field is read, as the fallback life count when the preferences hold no
     * "cansayisi" entry yet.
     */
    MainActivity main =new MainActivity();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read again from preferences on every button tap, so a count written elsewhere, such as the 5
     * the timer service stores, is seen at the next tap.
     */
    int can;
    private View decorView;
private Button oyun8,oyun16,oyun24;
private AdView banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyunsecme);
       oyun8=findViewById(R.id.buttonsekiz);
        oyun16=findViewById(R.id.buttononalti);
        oyun24=findViewById(R.id.buttonydort);
        // The empty completion listener means nothing waits for initialization; the banner request
        // below is sent straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.banner=this.findViewById(R.id.adView2);
        AdRequest adRequest=new AdRequest.Builder().build();
        this.banner.loadAd(adRequest);
        // Only registers the visibility listener; the bars are first hidden when the window gains
        // focus.
        fullscreen();
        oyun8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sharedPreferences=getSharedPreferences("bilgiler",MODE_PRIVATE);
               editor=sharedPreferences.edit();
               // The fallback is used only when the key is missing; a stored 0 is returned as 0
               // and blocks play.
               can=sharedPreferences.getInt("cansayisi",main.cansayisi);
               editor.commit();
              // Zero or a negative count shows the toast and starts nothing.
              if (can>0){
                  Intent intent = new Intent(getApplicationContext(), oyunekrani.class);
                  // oyunekrani receives "oyun1" here, "oyun2" from the second button and "oyun3"
                  // from the third; the three handlers differ in nothing else.
                  intent.putExtra("oyun","oyun1");
                  startActivity(intent);
              }else {
                    Toast.makeText(getApplicationContext(),"Canın bitmiş reklam izleyip can kazana bilirsin\n \n 3 saat sonra canın dolacak",Toast.LENGTH_LONG).show();
              }

            }
        });
        oyun16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences=getSharedPreferences("bilgiler",MODE_PRIVATE);
                editor=sharedPreferences.edit();
                can=sharedPreferences.getInt("cansayisi",main.cansayisi);
                editor.commit();
                if (can>0) {
                    Intent intent = new Intent(getApplicationContext(), oyunekrani.class);
                    intent.putExtra("oyun", "oyun2");
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(),"Canın bitmiş reklam izleyip can kazana bilirsin\n \n 3 saat sonra canın dolacak",Toast.LENGTH_LONG).show();
                }

            }
        });
        oyun24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences=getSharedPreferences("bilgiler",MODE_PRIVATE);
                editor=sharedPreferences.edit();
                can=sharedPreferences.getInt("cansayisi",main.cansayisi);
                editor.commit();
                if (can>0) {
                    Intent intent = new Intent(getApplicationContext(), oyunekrani.class);
                    intent.putExtra("oyun", "oyun3");
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(),"Canın bitmiş reklam izleyip can kazana bilirsin\n \n 3 saat sonra canın dolacak",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    /**
     * Registers a listener that puts the hide flags back whenever the system reports the bars
     * visible again; it does not hide them itself.
     */
    public void fullscreen() {
        decorView=getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // SYSTEM_UI_FLAG_VISIBLE means no hide flags remain set, so the bars are showing.
                if (visibility==View.SYSTEM_UI_FLAG_VISIBLE){
                    decorView.setSystemUiVisibility(hideSystemBars());
                }
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // decorView is assigned in fullscreen, which onCreate calls, so this relies on onCreate
        // having run before focus first arrives.
        if (hasFocus){
            decorView.setSystemUiVisibility(hideSystemBars());
        }
    }
    /**
     * The LAYOUT flags keep the content laid out full-size behind the bars so it does not jump
     * when they appear, HIDE_NAVIGATION and FULLSCREEN hide both bars, and IMMERSIVE_STICKY lets a
     * swipe reveal them only briefly before they hide again.
     */
    private int hideSystemBars() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    @Override
    public void onBackPressed() {
        // Starts MainActivity anew; CLEAR_TOP finishes the home screen already on the back stack
        // and every screen above it, so the stack does not grow.
        startActivity(new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
