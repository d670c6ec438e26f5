/*
 * Background countdown for the life refill: onCreate resumes a CountDownTimer from the remaining
 * milliseconds saved under "long1" (18,000,000 ms, which is five hours, when none are saved), and
 * each one-second tick saves the new remainder and sets "acikmi2" to 0. When the count reaches
 * zero it sets "cansayisi" to 5 and "acikmi2" to 1 and stops the service; onDestroy cancels the
 * timer and puts "long1" back to the full duration. Android calls onCreate once per running
 * instance, so a repeated start does not restart the countdown.
 */
package com.syrovan.karteslestirmeoyun;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

public class servis extends Service {
   private SharedPreferences sh;
   private SharedPreferences.Editor edit;
   int calisma=0;
   Handler h;
   CountDownTimer countDownTimer=null;
   long kalanms=18000000l;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onCreate() {
        sh = getSharedPreferences("bilgiler", MODE_PRIVATE);
        edit = sh.edit();
        edit.commit();
        h= new Handler();
        // Resumes from the remainder saved by the last tick; after onDestroy has reset it, the
        // next run starts from the full 18,000,000 ms.
        kalanms = sh.getLong("long1", kalanms);
        // Counts down the remaining time and refills lives when it runs out
        countDownTimer = new CountDownTimer(kalanms, 1000) {
            public void onTick(long millisUntilFinished) {
                sh = getSharedPreferences("bilgiler", MODE_PRIVATE);
                edit = sh.edit();
                edit.putInt("acikmi2",0);
                kalanms = millisUntilFinished;
                edit.putLong("long1", kalanms);
                edit.commit();
            }
            public void onFinish() {
                sh = getSharedPreferences("bilgiler", MODE_PRIVATE);
                edit = sh.edit();
                edit.putInt("acikmi2",1);
                edit.putInt("cansayisi",5);
                edit.commit();
                stopService(new Intent(getApplicationContext(),servis.class));
                 onDestroy();
            }
        }.start();
    }
    @Override
    public void onDestroy() {
        calisma=0;
        // A stopped service counts no further, so nothing overwrites the reset below.
        countDownTimer.cancel();
        sh = getSharedPreferences("bilgiler", MODE_PRIVATE);
        edit = sh.edit();
        edit.putInt("acikmi2",1);
        edit.putLong("long1",18000000);
        edit.commit();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
