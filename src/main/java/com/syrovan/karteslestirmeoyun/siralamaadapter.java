/*
 * RecyclerView adapter for the ranking list: each row, inflated from R.layout.recy, shows its
 * 1-based rank, the entry's name and one of three scores picked by skorsayi (7, 14 or 21). The
 * list is kept as given, so the rows reflect the subList view the ranking screen passes in, and
 * the row count is its size.
 */
package com.syrovan.karteslestirmeoyun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class siralamaadapter extends RecyclerView.Adapter<siralamaadapter.kelimetutuci>{
    private Context mcontext;
    private List<Bilgiler> siralamalist;
    private int skorsayi;
    Bilgiler bilgiler =new Bilgiler();
    public  siralamaadapter(){

    }

    /**
     * sayi must be 7, 14 or 21 for a score to appear; siralama passes the number matching its
     * query.
     */
    public siralamaadapter(Context mcontext, List<Bilgiler> siralamalist,int sayi) {
        this.mcontext = mcontext;
        this.siralamalist = siralamalist;
        this.skorsayi =sayi;


    }

    @NonNull
    @Override
    public kelimetutuci onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy,parent,false);
        return new kelimetutuci(view);
    }

    @Override
    public void onBindViewHolder(@NonNull kelimetutuci holder, int position) {

        Bilgiler bilgiler=siralamalist.get(position);
        // Position 0 is shown as rank 1.
        int pozisyon=position+1;
        holder.sira.setText(String.valueOf(pozisyon));
        // With any other skorsayi the score text is left as it was, which on a recycled row is the
        // previous entry's score.
        if(skorsayi==7){
            holder.skor.setText(bilgiler.getSkor7());
        }
        if(skorsayi==14){
            holder.skor.setText(bilgiler.getSkor14());
        }
        if (skorsayi==21){
            holder.skor.setText(bilgiler.getSkor21());
        }
        holder.isim.setText(bilgiler.getName());
    }

    @Override
    public int getItemCount() {
        return siralamalist.size();
    }

    public class kelimetutuci extends RecyclerView.ViewHolder{
    private TextView sira,skor,isim;
    private CardView card;
        public kelimetutuci(@NonNull View itemView) {
            super(itemView);
            sira = itemView.findViewById(R.id.sira);
            isim = itemView.findViewById(R.id.isim);
            skor = itemView.findViewById(R.id.skor);

        }
    }
}
