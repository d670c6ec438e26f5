/*
 * Runs one round of a card-matching game: the "oyun" extra picks a shuffled board of 20, 30 or 40
 * cards, a Timer counts the seconds, and clearing the board compares the time with the player's
 * best read from Firebase Realtime Database. The card handlers share sonkart, birdenfazlatiklama
 * and eslesensayisi to track the open card, the taps in the current pair and the pairs found. A
 * faster time is written back and shows the win dialog; any other time lowers the stored cansayisi
 * count and shows the lose dialog. Restart paths clear the grid and counters and schedule a new
 * timer task.
 */
package com.syrovan.karteslestirmeoyun;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class oyunekrani extends AppCompatActivity {

    /**
     * Found again by each board builder, which sets its column and row count before adding cards;
     * the restart paths empty it with removeAllViews.
     */
    private GridLayout grid;
    TextView saniyetext,timertext;
    TimerTask timerTask;
    /**
     * Each holds only the latest player of its sound; every call to a sound method replaces it
     * with a new MediaPlayer.
     */
    MediaPlayer dori,tik,bitis,yanlis;
    Timer timer;
    private AdView banner;
    Dialog dialog;
    Button tekraroynaK,siralamaK,oyunsecmeK;
    private String gelen;
    private View decorView;
    /**
     * Best times for the three boards: skor7 for oyun1, skor14 for oyun2, skor21 for oyun3. The
     * skorcek listener fills them as ints parsed from the stored strings.
     */
    int skor21,skor14,skor7;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference myref;
    String isim;
    /**
     * Set to 1, 2 or 3 in onCreate for oyun1, oyun2 or oyun3; skorkayit uses it to choose which
     * stored best to compare against and which key to write.
     */
    int baslayanoyun=0;
    /**
     * Pairs found on the current board; the round ends when it reaches 10, 15 or 20, half of 20,
     * 30 or 40 cards.
     */
    int eslesensayisi=0;
    ImageButton again,mute,exit;
    /**
     * Copy of the stored cansayisi count, set in canazalt and read by rekoryok to hide the replay
     * button when it is 0.
     */
    int can;
    /**
     * Used only for its isim field, as the fallback player name, and its cansayisi field in the
     * lose dialog.
     */
    MainActivity main=new MainActivity();
    /**
     * Seconds counted by the timer task since its first tick; both the score text and the mm:ss
     * text come from it.
     */
    Double timerdouble=0.0;
    boolean ses=true;
    /**
     * Id of the first card open in the current pair, or a negative value when none is. The
     * handlers test sonkart>=0, so both -1 and -10 mean no card is open.
     */
    int sonkart=-1;
    /**
     * Taps accepted in the current pair, 0 to 2. Handlers ignore taps once it reaches 2, which
     * blocks play while a delayed check is pending; every check sets it back to 0.
     */
    int birdenfazlatiklama=0;
    /**
     * Posts every card check, so that again can drop the checks still pending for the old board.
     */
    Handler h=new Handler();
    /**
     * Kept so onDestroy can remove the same listener object that skorcek registered.
     */
    ValueEventListener skordinleyici;
    /**
     * Each sound gets a new MediaPlayer, released by this once it has played.
     */
    MediaPlayer.OnCompletionListener birak=new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyunekrani);
        //reklam yüklemesi başlangıç
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad request is sent without waiting for the Mobile Ads initialize callback, which
        // does nothing.
        banner=findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
        //reklam yüklemesi bitiş
        saniyetext=findViewById(R.id.textView2);
        firebaseDatabase=FirebaseDatabase.getInstance();
        // Player records live under the Bilgiler node; skorcek queries it by name and skorkayit
        // writes to its child keyed by isim.
        myref=firebaseDatabase.getReference("Bilgiler");
        // One Dialog is reused for both end-of-round layouts; yenirekor and rekoryok replace its
        // content each time, and it cannot be cancelled, so only its buttons close it.
        dialog =new Dialog(this);
        dialog.setCancelable(false);
        // A single Timer serves the whole screen: restarts cancel only the TimerTask and timer()
        // schedules a new one on it, while the Timer itself is cancelled in onDestroy.
        timer = new Timer();
        timer();

        // These preferences hold the player name under isim and the count under cansayisi that
        // canazalt lowers.
        sharedPreferences=getSharedPreferences("bilgiler", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        //sayım başlayacak yer
        timertext=findViewById(R.id.time);

        again=findViewById(R.id.again);
        mute=findViewById(R.id.mute);
        exit=findViewById(R.id.bttexit);
        // buttonlar needs again, mute and exit found first; fullscreen sets the listener that
        // keeps the system bars hidden.
        buttonlar();
        fullscreen();

        Intent intent=getIntent();
        // Board size follows this extra: oyun1 gives 20 cards in 4 columns by 5 rows, oyun2 30
        // cards in 5 by 6, oyun3 40 cards in 5 by 8.
        gelen=intent.getStringExtra("oyun");
        dialog.setCancelable(false);
        // The score listener is registered before the board is built; the best times arrive
        // asynchronously.
        skorcek();
        if(gelen.equals("oyun1")){
            baslayanoyun=1;
            oyun1();
        }
        else if(gelen.equals("oyun2")){
            baslayanoyun=2;
            oyun2();
        }
        else if(gelen.equals("oyun3")){
            // The board is built before baslayanoyun is set; skorkayit reads it only after every
            // pair is found, which needs later taps.
            oyun3();
            baslayanoyun=3;
        }



    }
    /**
     * Builds a fresh TimerTask on each call, because a TimerTask that was cancelled cannot be
     * scheduled again, and keeps it in timerTask so the finish and restart paths can cancel it.
     */
    public void timer(){

        timerTask= new TimerTask() {
            @Override
            public void run() {

                // The Timer runs its task on its own thread, so the count and both text views are
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerdouble++;
                        saniyetext.setText(String.valueOf(timerdouble.intValue()));
                        timertext.setText(getTimerText());

                    }
                });
            }
        };
        // The first tick comes 2000 ms after scheduling, then one tick every 1000 ms. Each tick
        // adds 1 to timerdouble, so saniyetext shows elapsed whole seconds.
        timer.scheduleAtFixedRate(timerTask,2000,1000);
    }
    /**
     * Formats timerdouble as mm:ss. Example: 125 ticks give 125%60 = 5 seconds and 125/60 = 2
     * minutes, so "02:05". Minutes wrap every hour through the %3600: 3725 also shows "02:05".
     */
    public String getTimerText(){
        int rounded=(int)Math.round(timerdouble);
        int seconds=((rounded%86400)%3600)%60;
        int minutes=((rounded%86400)%3600)/60;
        return formattime(seconds,minutes);
    }
    /**
     * Pads both parts to two digits; restarts call it with 0,0 to show "00:00" at once instead of
     * waiting for the first tick.
     */
    private String formattime(int seconds,int minutes)
    {
        return String.format("%02d",minutes)+":"+String.format("%02d",seconds);
    }


    /**
     * Wires the three toolbar buttons: restart the same board, open MainActivity, and switch sound
     * on or off.
     */
    public void buttonlar(){
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the oyun extra from the launching intent so the same board size is
                // rebuilt.
                Intent intent=getIntent();
                gelen=intent.getStringExtra("oyun");
                // Old cards, the open-card id, the tap count and pending checks are all cleared
                // before the new board is built, so nothing from the previous board acts on the
                // new one.
                grid.removeAllViews();
                birdenfazlatiklama=0;
                sonkart=-1;
                h.removeCallbacksAndMessages(null);
                // Only the task is cancelled; timer() below schedules a new one on the same Timer,
                // whose first tick comes 2000 ms later.
                timerTask.cancel();
                timerdouble=0.0;
                timertext.setText(formattime(0,0));
                if(gelen.equals("oyun1")){
                    oyun1();
                    timer();
                    // The pair count is reset after the board is built; no card tap can run in
                    // between, since both happen on the UI thread.
                    eslesensayisi=0;
                    birdenfazlatiklama=0;
                }
                else if(gelen.equals("oyun2")){
                    oyun2();
                    timer();
                    eslesensayisi=0;
                    birdenfazlatiklama=0;
                }
                else if(gelen.equals("oyun3")) {
                    oyun3();
                    timer();
                    eslesensayisi=0;
                    birdenfazlatiklama=0;
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this screen.
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the state sound is now in: volumeoff after muting, volumeup after
                // unmuting.
                if(ses){
                    mute.setBackground(getResources().getDrawable(R.drawable.volumeoff));
                    ses=false;
                }
                else{
                    mute.setBackground(getResources().getDrawable(R.drawable.volumeup));
                    ses=true;

                }
            }
        });
    }
    public void skorcek(){

            // The saved name is used if present, otherwise main.isim.
            isim = sharedPreferences.getString("isim", main.isim);
        // The listener stays registered until the screen is destroyed. The skor fields are
        // refreshed every time the matching record changes, including after skorkayit writes a
        // new best. If several children match, the last one read wins. If none match, the fields
        // keep their default 0, and then no finish can be lower than the stored best.
        skordinleyici=myref.orderByChild("name").equalTo(isim).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot veri : dataSnapshot.getChildren()) {
                    Bilgiler bilgiler = veri.getValue(Bilgiler.class);
                     // The scores are stored as strings and parsed with Integer.valueOf; a value
                     // that is not a number throws here.
                     skor7 =Integer.valueOf(bilgiler.getSkor7());
                     skor14 =Integer.valueOf(bilgiler.getSkor14());
                     skor21 =Integer.valueOf(bilgiler.getSkor21());

                }
            }
            // A cancelled read is ignored, leaving the skor fields as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });


    }
    public void sestik(){
        // Each sound creates a new MediaPlayer and plays it only while ses is true; birak releases
        // it when it has played. The mute button just toggles that flag.
        if(ses){
            tik=MediaPlayer.create(getApplicationContext(),R.raw.tik);
            // The tap and finish sounds set the music stream; dori and yanlis keep the player's
            // default stream.
            tik.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tik.setOnCompletionListener(birak);
            tik.start();

        }

    }
    public void sesbitis(){
        if(ses){
            bitis=MediaPlayer.create(getApplicationContext(),R.raw.oyunbtisi);
            bitis.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bitis.setOnCompletionListener(birak);
            bitis.start();
        }
    }
    public void sesdori(){
        if(ses) {
            dori = MediaPlayer.create(getApplicationContext(), R.raw.dori);
            dori.setOnCompletionListener(birak);
            dori.start();
        }
    }
    public void sesyanlis(){
        if(ses){
            yanlis=MediaPlayer.create(getApplicationContext(),R.raw.yanlis);
            yanlis.setOnCompletionListener(birak);
            yanlis.start();
        }
    }

   /**
    * Builds the 20-card board in a 4 by 5 grid. Each card gets the same click handler, the array
    * is shuffled, and the cards are added with the girisyukari entry animation, so the shuffle
    * alone decides where each card sits.
    */
   public void oyun1(){
       grid=findViewById(R.id.grid);
       grid.setColumnCount(4);
       grid.setRowCount(5);
       oyun1[] kart1=new oyun1[20];
       for (int i=0;i<20;i++){
           kart1[i]=new oyun1(this,i);

           kart1[i].setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // A tap counts only if fewer than two cards are open in this pair and the card
                   // is still cevrilebilir; matched cards clear that flag, so they ignore further
                   // taps.
                   if(birdenfazlatiklama<2 && ((oyun1) v).cevrilebilir){
                       birdenfazlatiklama++;
                       sestik();
                       final oyun1 kart=(oyun1)v;

                       // The card turns at once; what follows depends on whether it is the first
                       // or the second of the pair.
                       kart.cevir();
                       // sonkart>=0 means a first card is already open, so this tap is the second.
                       if(sonkart>=0){
                           // The first card is found again through findViewById with the id saved
                           // in sonkart.
                           final oyun1 v2=findViewById(sonkart);

                           // Same id means the open card was tapped again: it is turned through
                           // both references and the selection is cleared without counting a try.
                           if(v2.getId()==kart.getId()){

                               v2.cevir();


                               kart.cevir();
                               sonkart=-1;
                               birdenfazlatiklama=0;



                           }

                           else if(v2.onplan==kart.onplan){

                               // Equal onplan values make a pair. After 400 ms both cards lose
                               // cevrilebilir, play the cikissol exit animation and the tap count
                               // resets. On the 10th pair, all 20 cards, the task stops so
                               // saniyetext holds the final time for skorkayit.
                               h.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       sesdori();
                                       eslesensayisi++;
                                       v2.cevrilebilir=false;
                                       kart.cevrilebilir=false;

                                       kart.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this,R.anim.cikissol));
                                       v2.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this,R.anim.cikissol));

                                       birdenfazlatiklama=0;
                                       // -10 is negative like -1, so the next tap is treated as a
                                       // first card.
                                       sonkart=-10;
                                       if(eslesensayisi==10){
                                           timerTask.cancel();
                                           sesbitis();
                                           skorkayit();
                                       }
                                   }
                               },400);


                           }
                           else
                               {
                               // No match: after 700 ms both cards turn back and the selection is
                               // cleared. Until then birdenfazlatiklama stays 2, so every other
                               // tap is ignored.
                               h.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       sesyanlis();

                                       v2.cevir();


                                       kart.cevir();
                                       sonkart=-1;
                                       birdenfazlatiklama=0;
                                   }
                               },700);

                           }
                       }
                       else{

                           // First card of a pair: only its id is kept, and nothing is compared
                           // until the second tap.
                           sonkart=kart.getId();
                       }
                   }

               }
           });

       }
        // Each index i is swapped with a random index from 0 to 19; Math.random()*20 stays below
        // 20, so the cast never yields 20.
        for (int i=0;i<20;i++){
            int rastgele=(int) (Math.random()*20);
            oyun1 gecici=kart1[rastgele];
            kart1[rastgele]=kart1[i];
            kart1[i]=gecici;
        }
       // Cards go into the grid in array order, so the shuffled order is the layout order.
       for(int i = 0; i<20; i++){
           kart1[i].startAnimation(AnimationUtils.loadAnimation(this,R.anim.girisyukari));
           grid.addView(kart1[i]);
       }
   }
    /**
     * Same flow as oyun1 on 30 cards in a 5 by 6 grid; a match sets sonkart back to -1 and the
     * round ends at 15 pairs.
     */
    public void oyun2(){
        grid=findViewById(R.id.grid);
        grid.setColumnCount(5);
        grid.setRowCount(6);
        oyun2[] kart2=new oyun2[30];
        for (int i=0;i<30;i++){
            kart2[i]=new oyun2(this,i);
            kart2[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(birdenfazlatiklama<2 && ((oyun2) v).cevrilebilir) {
                        birdenfazlatiklama++;
                        sestik();

                        final oyun2 kart = (oyun2) v;
                        kart.cevir();

                        if (sonkart >= 0) {
                            final oyun2 v2 = findViewById(sonkart);
                            if (v2.getId() == kart.getId()) {

                                v2.cevir();


                                kart.cevir();
                                sonkart = -1;
                                birdenfazlatiklama=0;

                            }
                            else if (v2.onplan == kart.onplan) {


                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        eslesensayisi++;
                                        sesdori();
                                        v2.cevrilebilir = false;
                                        kart.cevrilebilir = false;

                                        kart.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this, R.anim.cikissol));
                                        v2.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this, R.anim.cikissol));


                                        birdenfazlatiklama = 0;

                                        sonkart=-1;
                                        // 15 pairs cover all 30 cards; only then is the clock
                                        // stopped and the time checked.
                                        if (eslesensayisi == 15) {
                                            timerTask.cancel();
                                            sesbitis();
                                            skorkayit();
                                        }
                                    }
                                }, 400);

                            }
                            else {
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sesyanlis();

                                        v2.cevir();


                                        kart.cevir();
                                        sonkart = -1;
                                        birdenfazlatiklama=0;
                                    }
                                }, 700);
                            }
                        } else {
                            sonkart = kart.getId();
                        }
                    }
                }
            });

        }
        // Same swap shuffle over indices 0 to 29.
        for (int i=0;i<30;i++){
            int rastgele=(int) (Math.random()*30);
            oyun2 gecici=kart2[rastgele];
            kart2[rastgele]=kart2[i];
            kart2[i]=gecici;
        }
        for(int i = 0; i<30; i++){
            kart2[i].startAnimation(AnimationUtils.loadAnimation(this,R.anim.girisyukari));
            grid.addView(kart2[i]);
        }
    }
    /**
     * Same flow as oyun1 on 40 cards in 5 columns by 8 rows; the round ends at 20 pairs.
     */
    public void oyun3(){
        grid=findViewById(R.id.grid);
        grid.setColumnCount(5);
        grid.setRowCount(8);
        oyun3[] kart3=new oyun3[40];
        for (int i=0;i<40;i++){
            kart3[i]=new oyun3(this,i);
            kart3[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(birdenfazlatiklama<2 && ((oyun3) v).cevrilebilir) {
                        birdenfazlatiklama++;
                        sestik();

                        final oyun3 kart = (oyun3) v;
                        kart.cevir();

                        if (sonkart >= 0) {
                            final oyun3 v2 = findViewById(sonkart);
                            if (v2.getId() == kart.getId()) {

                                v2.cevir();


                                kart.cevir();
                                sonkart = -1;
                                birdenfazlatiklama=0;

                            }
                            else if (v2.onplan == kart.onplan) {


                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        eslesensayisi++;
                                        sesdori();
                                        v2.cevrilebilir = false;
                                        kart.cevrilebilir = false;

                                        kart.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this, R.anim.cikissol));
                                        v2.startAnimation(AnimationUtils.loadAnimation(oyunekrani.this, R.anim.cikissol));


                                        birdenfazlatiklama = 0;

                                        sonkart=-1;
                                        // 20 pairs cover all 40 cards.
                                        if (eslesensayisi == 20) {
                                            timerTask.cancel();
                                            sesbitis();
                                            skorkayit();
                                        }
                                    }
                                }, 400);

                            }
                            else {
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sesyanlis();

                                        v2.cevir();


                                        kart.cevir();
                                        sonkart = -1;
                                        birdenfazlatiklama=0;
                                    }
                                }, 700);
                            }
                        } else {
                            sonkart = kart.getId();
                        }
                    }
                }
            });

        }
        // Same swap shuffle over indices 0 to 39.
        for (int i=0;i<40;i++){
            int rastgele=(int) (Math.random()*40);
            oyun3 gecici=kart3[rastgele];
            kart3[rastgele]=kart3[i];
            kart3[i]=gecici;
        }
        for(int i = 0; i<40; i++){
            kart3[i].startAnimation(AnimationUtils.loadAnimation(this,R.anim.girisyukari));
            grid.addView(kart3[i]);
        }
    }
    /**
     * Chooses the stored best by baslayanoyun: 1 uses skor7, 2 uses skor14, 3 uses skor21.
     * Example: with skor7 at 40, a finish of 35 writes "35" and opens yenirekor, while a finish of
     * 40 or more goes to canazalt.
     */
    public void skorkayit(){
        // The score is the elapsed seconds shown in saniyetext, and lower is better: a result counts
        // as a record only if it is below the stored best. The timer task is cancelled just before
        // this call, so the value no longer changes.
        int skor=Integer.valueOf(saniyetext.getText().toString());
       if(baslayanoyun==1){

           if(skor<skor7){
               isim = sharedPreferences.getString("isim", main.isim);
               editor=sharedPreferences.edit();
               Map<String,Object>k=new HashMap<>();
               // The time is saved as its text, the same string form that skorcek parses back with
               // Integer.valueOf.
               k.put("skor7",saniyetext.getText().toString());
               // updateChildren changes only the named key, so the player's other scores under the
               // same child stay as they are.
               myref.child(isim).updateChildren(k);
               yenirekor();
           }
           else canazalt();
       }
       else if(baslayanoyun==2){
           if(skor<skor14){
               isim = sharedPreferences.getString("isim", main.isim);
               editor=sharedPreferences.edit();
               Map<String,Object>k=new HashMap<>();
               k.put("skor14",saniyetext.getText().toString());
               myref.child(isim).updateChildren(k);
               yenirekor();
           }
           else canazalt();
       }
       else if(baslayanoyun==3){
           if(skor<skor21){
               isim = sharedPreferences.getString("isim", main.isim);
               editor=sharedPreferences.edit();
               Map<String,Object>k=new HashMap<>();
               k.put("skor21",saniyetext.getText().toString());
               myref.child(isim).updateChildren(k);
               yenirekor();
           }
           else canazalt();
       }

    }

    /**
     * Registers a listener that hides the system bars again whenever they reappear;
     * onWindowFocusChanged covers the moments focus comes back.
     */
    public void fullscreen(){
        decorView=getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // SYSTEM_UI_FLAG_VISIBLE means the system bars came back, so they are hidden again.
                if(visibility==View.SYSTEM_UI_FLAG_VISIBLE)
                    decorView.setSystemUiVisibility(hideSystemBars());
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, as after the dialog closes, hides the bars again.
        if (hasFocus) {
            decorView.setSystemUiVisibility(hideSystemBars());
        }
    }
    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags; the LAYOUT
     * flags lay the content out as if the bars were absent, so it does not shift when they show.
     */
    private int hideSystemBars(){
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_FULLSCREEN;

    }
    /**
     * Shows the win layout in the shared dialog. Its three buttons replay the same board, open
     * siralama, or open oyunsecme; the last two finish this screen first.
     */
    private void yenirekor() {

       dialog.setContentView(R.layout.kazan);
       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       tekraroynaK=dialog.findViewById(R.id.buttontekraroynaK);
       siralamaK=dialog.findViewById(R.id.buttonsıralamayabakK);
       oyunsecmeK=dialog.findViewById(R.id.oyunsecmeK);
       tekraroynaK.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

                   // Replay rebuilds the board the way the again button does, then schedules a new
                   // timer task and resets the counters before closing the dialog.
                   Intent intent = getIntent();
                   gelen = intent.getStringExtra("oyun");
                   grid.removeAllViews();
                   timerTask.cancel();
                   timerdouble = 0.0;
                   timertext.setText(formattime(0, 0));
                   if (gelen.equals("oyun1")) {
                       oyun1();
                   } else if (gelen.equals("oyun2")) {
                       oyun2();
                   } else if (gelen.equals("oyun3")) {
                       oyun3();
                   }

               timer();
               eslesensayisi=0;
               sonkart=-1;
               onStop();
               birdenfazlatiklama=0;
               dialog.dismiss();
           }
       });
        siralamaK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
               Intent intent =new Intent(getApplicationContext(),siralama.class);
               startActivity(intent);
            }
        });
        oyunsecmeK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                Intent intent =new Intent(getApplicationContext(),oyunsecme.class);
                startActivity(intent);


            }
        });
       dialog.show();

   }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     * Lowers the cansayisi count in preferences and commits it at once. When it reaches 0 and
     * acikmi2 is 1 (also its default), it starts servis, saves baslat as 1 and long1 as 18000000,
     * and finishes. The lose dialog is shown in every case.
     */
    private void canazalt(){

        // The can field is the fallback, so with no saved value a first call reads 0 and stores
        // -1, which skips the zero branch.
        can=sharedPreferences.getInt("cansayisi",can);
        can--;
        editor.putInt("cansayisi",can);
        editor.commit();
       // With 1 saved, the count becomes 0 and this branch runs; with 3 saved it becomes 2 and
       // only the dialog follows.
       if(can==0){
           if(sharedPreferences.getInt("acikmi2",1)==1) {
               Intent intent = new Intent(this,servis.class);
               startService(intent);
               editor.putInt("baslat", 1);
               editor.putLong("long1", 18000000);
               editor.commit();
               finish();
           }
           onStop();
           }
       rekoryok();

    }
    /**
     * Shows the lose layout in the shared dialog. When can is 0 the replay button is made
     * invisible, so the other button is the only way out.
     */
    private void rekoryok() {

        dialog.setContentView(R.layout.kaybet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tekraroynaK=dialog.findViewById(R.id.buttontekraroyna);
        oyunsecmeK=dialog.findViewById(R.id.baskamod);
        if(can==0){
            tekraroynaK.setVisibility(View.INVISIBLE);
        }
        tekraroynaK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The replay path tests main.cansayisi; when that is 0 it opens MainActivity
                // instead of rebuilding the board.
                if(main.cansayisi==0){
                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    onStop();
                }
                else {
                    Intent intent = getIntent();
                    gelen = intent.getStringExtra("oyun");

                    grid.removeAllViews();
                    timerTask.cancel();
                    timerdouble = 0.0;
                    timertext.setText(formattime(0, 0));
                    if (gelen.equals("oyun1")) {
                        oyun1();
                    } else if (gelen.equals("oyun2")) {
                        oyun2();
                    } else if (gelen.equals("oyun3")) {
                        oyun3();
                    }
                }
                // These run on both paths, so a new timer task is scheduled even when MainActivity
                // was opened.
                timer();
                eslesensayisi=0;
                sonkart=-1;
                birdenfazlatiklama=0;
                onStop();
                dialog.dismiss();
            }
        });
        oyunsecmeK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                // With no count left the player goes to MainActivity; otherwise back to oyunsecme.
                if(can==0){
                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent =new Intent(getApplicationContext(),oyunsecme.class);
                    startActivity(intent);
                }
                onStop();
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock, the score listener and a dialog still open go with this screen.
        timer.cancel();
        myref.removeEventListener(skordinleyici);
        dialog.dismiss();
    }
    @Override
    public void onBackPressed() {
            // Back always leads to oyunsecme, and this screen is finished rather than left on the
            // stack.
            finish();
            Intent intent = new Intent(getApplicationContext(), oyunsecme.class);
            startActivity(intent);
    }


}
