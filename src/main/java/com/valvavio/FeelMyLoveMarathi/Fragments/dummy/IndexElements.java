/*
 * Describes a block of 50 consecutive positions numbered by id: block id runs from startIndex =
 * id*50-49 to endIndex = id*50, so id 3 spans 101 to 150. The two-argument constructor keeps that
 * start but cuts the end to the row count of a last, partial block, so id 3 with 12 rows ends at
 * 112.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments.dummy;

public class IndexElements {
    int startIndex;
    int endIndex;
    int id;
    int lastRowCounts;

    public IndexElements(int id){
        this.id = id;
        this.endIndex = id*50;
        this.startIndex = endIndex-49;


    }
    public IndexElements( int id, int lastRowCounts ){
        this.id = id;
        this.endIndex = id*50;
        this.startIndex = endIndex-49;
        endIndex = startIndex -1 + lastRowCounts ;
        this.lastRowCounts = lastRowCounts;


    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLastRowCounts() {
        return lastRowCounts;
    }

    public void setLastRowCounts(int lastRowCounts) {
        this.lastRowCounts = lastRowCounts;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
