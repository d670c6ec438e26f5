/*
 * Holds one player record, a name and three scores kept as strings, mapped to and from a database
 * child; MainActivity reads each child into it with getValue and writes new ones with every score
 * set to "1000".
 */
package com.syrovan.karteslestirmeoyun;

public class Bilgiler {
    private String name;
    private String skor7;
    private String skor14;
    private String skor21;

    /**
     * The empty constructor and the setters let the database mapper fill the fields by name.
     */
    public Bilgiler() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkor7() {
        return skor7;
    }

    public void setSkor7(String skor7) {
        this.skor7 = skor7;
    }

    public String getSkor14() {
        return skor14;
    }

    public void setSkor14(String skor14) {
        this.skor14 = skor14;
    }

    public String getSkor21() {
        return skor21;
    }

    public void setSkor21(String skor21) {
        this.skor21 = skor21;
    }

    public Bilgiler(String name, String skor7, String skor14, String skor21) {
        this.name = name;
        this.skor7 = skor7;
        this.skor14 = skor14;
        this.skor21 = skor21;
    }
}
