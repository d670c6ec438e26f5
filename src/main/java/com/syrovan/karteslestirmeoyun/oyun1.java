/*
 * A round card view for a GridLayout board that starts showing its back image and switches to a
 * face image on cevir. The constructor's counter becomes the view id and picks the face by its
 * remainder mod 10, so counters ten apart share an animal and form a pair. acikmi records which
 * side is showing, and cevrilebilir, when false, makes cevir do nothing.
 */
package com.syrovan.karteslestirmeoyun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.GridLayout;

import androidx.core.content.res.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

public class oyun1 extends CircleImageView {
    Drawable arka;
    Drawable on;
    boolean acikmi = false;
    boolean cevrilebilir=true; //kartlara bu yapıya göre run tiklama durumunda basıldığında yapısı değişecek.bu bir kontrol yapısı oluşturmuş oluyor

    int arkaplan;
    int onplan;

    public oyun1(Context context, int kartsayici ) {

        super( context );
        // Fixed 200 by 200 size and margins, in pixels, for placement in a GridLayout.
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = 200;
        layoutParams.height = 200;
        layoutParams.rightMargin = 35;
        layoutParams.bottomMargin = 70;
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        //parametre ayarlarını kullan
        this.setLayoutParams( layoutParams );// ögeye parametre ayarlarını uygula
        this.setId( kartsayici );
        this.arkaplan = R.drawable.arkaaaa;
        // E.g. counter 13 leaves 3 and shows racoon, the same as counters 3 and 23; 10 and 20
        // leave 0 and show bear.
        int sayi = kartsayici % 10; // sayi kart sayısının 10 'a bölümünden gelen kalan
        if( sayi == 1 ) {
            this.onplan = R.drawable.unicorn;
        }

        if( sayi == 0 ) {
            this.onplan = R.drawable.bear;
        }

        if( sayi == 2 ) {
            this.onplan = R.drawable.fox;
        }
        if( sayi == 3 ) {
            this.onplan = R.drawable.racoon;
        }
        if( sayi == 4 ) {
            this.onplan = R.drawable.sheep;
        }
        if( sayi == 5 ) {
            this.onplan = R.drawable.lion;
        }
        if( sayi == 6 ) {
            this.onplan = R.drawable.cat;
        }
        if( sayi == 7 ) {
            this.onplan = R.drawable.dog;
        }
        if( sayi == 8 ) {
            this.onplan = R.drawable.bee;
        }
        if( sayi == 9 ) {
            this.onplan = R.drawable.bull;
        }
        Resources resources = getResources();
        this.arka = ResourcesCompat.getDrawable( resources, this.arkaplan, null );
        this.on = ResourcesCompat.getDrawable( resources, this.onplan, null );
        this.setBackground( this.arka );
    }
    /**
     * Swaps the background between face and back and flips acikmi; when cevrilebilir is false both
     * stay as they are.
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
