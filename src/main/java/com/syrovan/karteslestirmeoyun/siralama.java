/*
 * Leaderboard screen: each of three buttons attaches a live Firebase listener to the "Bilgiler"
 * node ordered by skor7, skor14 or skor21, and every data change rebuilds the entries, sorts them
 * by the chosen score and shows at most fifteen through siralamaadapter, which is told by the
 * number 7, 14 or 21 which score to display. dinleyici holds the one listener in use; each tap
 * removes it before adding the next, and onDestroy removes it as the screen ends. The list stays
 * empty until a button is tapped, and the rest loads a banner ad and keeps the system bars hidden
 * as on the level-select screen.
 */
package com.syrovan.karteslestirmeoyun;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

public class siralama extends AppCompatActivity {
    private Button sira7,sira14,sira21;
    private RecyclerView rv;
    private siralamaadapter adapter;
    private Bilgiler bilgiler=new Bilgiler();
    /**
     * Rebuilt from scratch in every onDataChange, and its size bounds the sort loop.
     */
    private ArrayList<Bilgiler> bilgilerArrayListi;
    private FirebaseDatabase database;
    private DatabaseReference myRef;
    private AdView banner;
    /**
     * The sorted list; the adapter shows a subList view over it, so it must not be changed
     * structurally while that adapter is shown.
     */
    ArrayList<Bilgiler> sirali;
    // The listener of the ranking shown now; a new button or leaving the screen removes it.
    private ValueEventListener dinleyici;
    private View decorView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siralama);
           fullscreen();
           rv =findViewById(R.id.rv);
           database=FirebaseDatabase.getInstance();
           // Every query on this screen starts from this reference, and dinleyicikaldir removes
           // listeners through it.
           myRef=database.getReference("Bilgiler");
            sira7 =findViewById(R.id.bttsira7);
            sira14 =findViewById(R.id.bttsira14);
            sira21 =findViewById(R.id.bttsira21);
            // Only wires the click handlers; no ranking is queried until a button is tapped.
            tikevent();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.banner=this.findViewById(R.id.adView4);
        AdRequest adRequest=new AdRequest.Builder().build();
        this.banner.loadAd(adRequest);
    }
    public  void  sorgu7(){

        // addValueEventListener stays registered and reruns onDataChange on every change to the
        // node, until the next tap or the end of the screen removes it.
        dinleyicikaldir();
        // Whatever order the query delivers, the loop below reorders by the parsed integer, so "9"
        // goes before "10", which a plain string comparison would reverse.
        dinleyici=myRef.orderByChild("skor7").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // New lists for each callback, so a rerun after a data change does not append to
                // the previous result.
                bilgilerArrayListi=new ArrayList<>();
                sirali=new ArrayList<>();
                sirali.clear();
                bilgilerArrayListi.clear();
                for (DataSnapshot ds : snapshot.getChildren()){
                    // Each child of "Bilgiler" is mapped to one Bilgiler object, in the order the
                    // query returned them.
                    Bilgiler bilgiler=ds.getValue(Bilgiler.class);

                    bilgilerArrayListi.add(bilgiler);
                }
                for(int i=0; i<bilgilerArrayListi.size();i++){
                    // sirali holds the same Bilgiler objects as bilgilerArrayListi, so the swaps
                    // below change those objects too.
                    sirali.add(bilgilerArrayListi.get(i));



                }
                // Bubble sort ascending by score, swapping only name and score
                boolean  degisti=true;
                // Repeats full passes until one makes no swap. With scores 30, 10, 20 the first
                // pass gives 10, 30, 20 and then 10, 20, 30; the second pass swaps nothing and
                // ends the loop.
                while (degisti) {
                    degisti = false;
                    for (int i = 0; i < bilgilerArrayListi.size() - 1; i++) {

                        // Integer.valueOf parses both scores on every comparison; a score that is
                        // null or not a whole number throws NumberFormatException out of
                        // onDataChange.
                        if (Integer.valueOf(sirali.get(i).getSkor7()) > Integer.valueOf(sirali.get(i+1).getSkor7())) {
                         // The score goes through int and back through String.valueOf, so a stored
                         // "007" is written back as "7".
                         int tutucu=Integer.valueOf(sirali.get(i).getSkor7());
                            String tutucu2=sirali.get(i).getName();
                            sirali.get(i).setSkor7(sirali.get(i+1).getSkor7());
                            sirali.get(i).setName(sirali.get(i+1).getName());
                            sirali.get(i+1).setSkor7(String.valueOf(tutucu));
                            sirali.get(i+1).setName(String.valueOf(tutucu2));


                            degisti=true;
                        }
                    }
                }
                // Shows at most the first 15 entries, lowest score first. Math.min keeps subList
                // in range when there are fewer entries, and an empty list gives an empty view.
                // subList is a view over sirali, not a copy.
                adapter=new siralamaadapter(siralama.this,sirali.subList(0,Math.min(15,sirali.size())),7);
                adapter.notifyDataSetChanged();
                rv.setHasFixedSize(true);
                // A new adapter and layout manager are attached on every callback, so each change
                // to the data redraws the whole list from the top.
                rv.setLayoutManager(new LinearLayoutManager(siralama.this));
                rv.setAdapter(adapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Same steps as sorgu7, but ordered, compared and swapped by skor14 and shown with mode 14;
     * only name and skor14 move between entries.
     */
    public  void  sorgu14(){

        dinleyicikaldir();
        dinleyici=myRef.orderByChild("skor14").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                bilgilerArrayListi=new ArrayList<>();
                sirali=new ArrayList<>();
                sirali.clear();
                bilgilerArrayListi.clear();
                for (DataSnapshot ds : snapshot.getChildren()){
                    Bilgiler bilgiler=ds.getValue(Bilgiler.class);

                    bilgilerArrayListi.add(bilgiler);
                }
                for(int i=0; i<bilgilerArrayListi.size();i++){
                    sirali.add(bilgilerArrayListi.get(i));



                }
                boolean  degisti=true;
                while (degisti) {
                    degisti = false;
                    for (int i = 0; i < bilgilerArrayListi.size() - 1; i++) {

                        // Same numeric comparison as for skor7: a skor14 that does not parse as an
                        // integer throws NumberFormatException.
                        if (Integer.valueOf(sirali.get(i).getSkor14()) > Integer.valueOf(sirali.get(i+1).getSkor14())) {
                            int tutucu=Integer.valueOf(sirali.get(i).getSkor14());
                            String tutucu2=sirali.get(i).getName();
                            sirali.get(i).setSkor14(sirali.get(i+1).getSkor14());
                            sirali.get(i).setName(sirali.get(i+1).getName());
                            sirali.get(i+1).setSkor14(String.valueOf(tutucu));
                            sirali.get(i+1).setName(String.valueOf(tutucu2));


                            degisti=true;
                        }
                    }
                }
                // At most fifteen entries, lowest skor14 first; the adapter shows skor14 because
                // of the 14.
                adapter=new siralamaadapter(siralama.this,sirali.subList(0,Math.min(15,sirali.size())),14);
                adapter.notifyDataSetChanged();
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new LinearLayoutManager(siralama.this));
                rv.setAdapter(adapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Same steps as sorgu7, keyed on skor21 and shown with mode 21.
     */
    public  void  sorgu21(){

        dinleyicikaldir();
        dinleyici=myRef.orderByChild("skor21").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                bilgilerArrayListi=new ArrayList<>();
                sirali=new ArrayList<>();
                sirali.clear();
                bilgilerArrayListi.clear();
                for (DataSnapshot ds : snapshot.getChildren()){
                    Bilgiler bilgiler=ds.getValue(Bilgiler.class);

                    bilgilerArrayListi.add(bilgiler);
                }
                for(int i=0; i<bilgilerArrayListi.size();i++){
                    sirali.add(bilgilerArrayListi.get(i));



                }
                boolean  degisti=true;
                while (degisti) {
                    degisti = false;
                    for (int i = 0; i < bilgilerArrayListi.size() - 1; i++) {

                        if (Integer.valueOf(sirali.get(i).getSkor21()) > Integer.valueOf(sirali.get(i+1).getSkor21())) {
                            int tutucu=Integer.valueOf(sirali.get(i).getSkor21());
                            String tutucu2=sirali.get(i).getName();
                            sirali.get(i).setSkor21(sirali.get(i+1).getSkor21());
                            sirali.get(i).setName(sirali.get(i+1).getName());
                            sirali.get(i+1).setSkor21(String.valueOf(tutucu));
                            sirali.get(i+1).setName(String.valueOf(tutucu2));


                            degisti=true;
                        }
                    }
                }
                // Up to fifteen entries, lowest skor21 first, with the adapter told to show
                // skor21.
                adapter=new siralamaadapter(siralama.this,sirali.subList(0,Math.min(15,sirali.size())),21);
                adapter.notifyDataSetChanged();
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new LinearLayoutManager(siralama.this));
                rv.setAdapter(adapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }









    /**
     * Removes the current listener through myRef; before the first tap dinleyici is null and
     * nothing happens. The field is not cleared afterwards, so a second call passes the same
     * listener again.
     */
    private void dinleyicikaldir(){
        if(dinleyici!=null){
            myRef.removeEventListener(dinleyici);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the listener from the last tapped button to removeEventListener when the activity
        // is destroyed.
        dinleyicikaldir();
    }

    /**
     * Each button runs its own query; tapping one replaces whichever ranking was shown.
     */
    public void tikevent(){
        sira7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorgu7();


            }
        });

        sira14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorgu14();

            }
        });
        sira21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sorgu21();

            }
        });
    }
    /**
     * Same immersive handling as the level-select screen: the bars are hidden again whenever
     * visibility reports SYSTEM_UI_FLAG_VISIBLE.
     */
    public void fullscreen() {
        decorView=getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility==View.SYSTEM_UI_FLAG_VISIBLE){
                    decorView.setSystemUiVisibility(hideSystemBars());
                }
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // decorView comes from fullscreen, called at the start of onCreate, so it is set before
        // the window first gains focus.
        if (hasFocus){
            decorView.setSystemUiVisibility(hideSystemBars());
        }
    }

    /**
     * Same flag set as the level-select screen: content laid out behind the bars, both bars
     * hidden, and a swipe shows them only briefly.
     */
    private int hideSystemBars() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    /**
     * Only delegates to the superclass, so finishing behaves as in any AppCompatActivity.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
