/*
 * A square image-button card for the largest board, showing its back image until cevir turns it.
 * Its counter becomes the view id and selects one of 20 animal faces by the remainder mod 20, so
 * counters twenty apart share an animal and form a pair. acikmi follows the visible side, and
 * while cevrilebilir is false cevir leaves the card as it is.
 */
package com.syrovan.karteslestirmeoyun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;

public class oyun3 extends AppCompatImageButton {
    Drawable arka;
    Drawable on;

    boolean cevrilebilir=true; //kartlara bu yapıya göre run tiklama durumunda basıldığında yapısı değişecek.bu bir kontrol yapısı oluşturmuş oluyor
    boolean acikmi = false;
    int arkaplan;
    /**
     * Starts at 0; every remainder from 0 to 19 replaces it in the constructor.
     */
    int onplan = 0;

    public oyun3(Context context, int kartsayisi ) {
        super( context );

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // 150 pixels square, with smaller top and bottom margins than the 15-face card.
        layoutParams.width = 150;
        layoutParams.height = 150;
        layoutParams.rightMargin = 30;
        layoutParams.bottomMargin = 40;
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = 30;

        this.setLayoutParams( layoutParams );
        this.setId( kartsayisi );

        this.arkaplan = R.drawable.arkaa;
        // E.g. counter 25 leaves 5 and shows lion, as do 5 and 45; remainders 0 to 14 use the same
        // animals as the 15-face card, and 15 to 19 add five more.
        int sayi = kartsayisi % 20;// sayi kart sayısının 20 'e bölümünden gelen kalan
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
        if (sayi == 15) {
            this.onplan = R.drawable.wolf;
        }
        if (sayi == 16) {
            this.onplan = R.drawable.rabbit;
        }
        if (sayi == 17) {
            this.onplan = R.drawable.tiger;
        }
        if (sayi == 18) {
            this.onplan = R.drawable.hedgehog;
        }
        if (sayi == 19) {
            this.onplan = R.drawable.owl;
        }
        Resources resources = getResources();
        this.arka = ResourcesCompat.getDrawable( resources, this.arkaplan, null );
        this.on = ResourcesCompat.getDrawable( resources, this.onplan, null );
        this.setBackground( this.arka );
    }

    /**
     * Flips between face and back and updates acikmi, but only while cevrilebilir is true.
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
