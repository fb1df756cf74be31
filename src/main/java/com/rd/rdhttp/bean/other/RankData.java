/*
 * Holds one ranking entry as two ints, rank and step, which both read 0 until set.
 */
package com.rd.rdhttp.bean.other;

public class RankData {
    private int rank;
    private int step;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
