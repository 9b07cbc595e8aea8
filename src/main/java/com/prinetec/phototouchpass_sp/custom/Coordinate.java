package com.prinetec.phototouchpass_sp.custom;

/**
 * One tap point. toString gives "x:y", the form CoordinateView.deserialize reads back.
 */
public class Coordinate {
    private float x;
    private float y;

    public Coordinate() {
    }

    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
