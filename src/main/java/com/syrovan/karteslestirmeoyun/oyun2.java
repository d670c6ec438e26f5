/*
 * A square image-button card for a GridLayout board, showing its back image until cevir turns it
 * to a face. The counter given to the constructor becomes the view id and picks one of 15 animal
 * faces by its remainder mod 15, so counters fifteen apart share an animal and form a pair. acikmi
 * tracks the shown side and cevrilebilir gates every flip.
 */
package com.syrovan.karteslestirmeoyun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;

public class oyun2 extends AppCompatImageButton {
    Drawable arka;
    Drawable on;
    boolean acikmi = false;
    boolean cevrilebilir=true; //kartlara bu yapıya göre run tiklama durumunda basıldığında yapısı değişecek.bu bir kontrol yapısı oluşturmuş oluyor

    int arkaplan;
    int onplan;

    public oyun2(Context context, int kartsayisi ) {

        super( context );
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // 150 by 150 pixel cards with fixed margins, smaller than the 200-pixel round cards.
        layoutParams.width = 150;
        layoutParams.height = 150;
        layoutParams.rightMargin = 35;
        layoutParams.bottomMargin = 70;
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        //parametre ayarlarını kullan
        this.setLayoutParams( layoutParams );// ögeye parametre ayarlarını uygula
        this.setId( kartsayisi );
        this.arkaplan = R.drawable.arka;

        // E.g. counter 17 leaves 2 and shows fox, like counters 2 and 32; here 0 maps to unicorn,
        // unlike the mod-10 round card where 0 is bear.
        int sayi = kartsayisi % 15;// sayi kart sayısının 15 'e bölümünden gelen kalan
        if (sayi == 0) {
            this.onplan = R.drawable.unicorn;
        }

        if (sayi == 1) {
            this.onplan = R.drawable.bear;
        }

        if (sayi == 2) {
            this.onplan = R.drawable.fox;
        }
        if (sayi == 3) {
            this.onplan = R.drawable.racoon;
        }
        if (sayi == 4) {
            this.onplan = R.drawable.sheep;
        }
        if (sayi == 5) {
            this.onplan = R.drawable.lion;
        }
        if (sayi == 6) {
            this.onplan = R.drawable.cat;
        }
        if (sayi == 7) {
            this.onplan = R.drawable.dog;
        }
        if (sayi == 8) {
            this.onplan = R.drawable.bee;
        }
        if (sayi == 9) {
            this.onplan = R.drawable.bull;
        }
        if (sayi == 10) {
            this.onplan = R.drawable.beaver;
        }
        if (sayi == 11) {
            this.onplan = R.drawable.bird;
        }
        if (sayi == 12) {
            this.onplan = R.drawable.camel;
        }
        if (sayi == 13) {
            this.onplan = R.drawable.crocodile;
        }
        if (sayi == 14) {
            this.onplan = R.drawable.elephant;
        }
        Resources resources = getResources();
        this.arka = ResourcesCompat.getDrawable( resources, this.arkaplan, null );
        this.on = ResourcesCompat.getDrawable( resources, this.onplan, null );
        this.setBackground( this.arka );
    }

    /**
     * Toggles between face and back only while cevrilebilir is true, keeping acikmi in step with
     * the background.
     */
    public void cevir() {
            if (cevrilebilir) {
                if (!acikmi) {
                    setBackground(on);
                    acikmi = true;
                } else {
                    setBackground(arka);
                    acikmi = false;
                }
            }

    }
}
