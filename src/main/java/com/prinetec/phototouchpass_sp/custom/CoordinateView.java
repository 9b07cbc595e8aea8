/*
 * A view that holds a list of coordinates plus a current coordinate, and converts coordinate lists
 * to and from a JSON array of strings; it draws nothing itself.
 */
package com.prinetec.phototouchpass_sp.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CoordinateView extends View {
    private ArrayList<Coordinate> coordArray;
    private Coordinate coordinate;

    public CoordinateView(Context context) {
        super(context);
        initialize();
    }

    public CoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        coordinate = new Coordinate();
        coordArray = new ArrayList<>();
    }

    /**
     * Each element becomes its toString text inside a JSON array; deserialize expects that text as
     * two floats joined by a colon, such as "1.5:2.0", so the two formats must stay in step.
     */
    public String serialize(ArrayList<Coordinate> list) {
        ArrayList<String> resultArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            resultArray.add(list.get(i).toString());
        }
        JSONArray jsonArr = new JSONArray(resultArray);
        return jsonArr.toString();
    }

    public ArrayList<Coordinate> deserialize(String json) {
        ArrayList<Coordinate> resultArray = new ArrayList<>();
        // Null input yields an empty list; on malformed JSON the trace is printed and whatever was
        // parsed before the error is returned.
        if (json == null) {
            return resultArray;
        }
        try {
            JSONArray jsonArr = new JSONArray(json);
            for (int i = 0; i < jsonArr.length(); i++) {
                String str = jsonArr.getString(i);
                // Only the first two parts are read, so "3:4:5" parses as (3, 4).
                String[] arr = str.split(":");
                resultArray.add(new Coordinate(Float.parseFloat(arr[0]), Float.parseFloat(arr[1])));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultArray;
    }

    /**
     * Replaces both the list and the current coordinate with new objects, so a list obtained
     * earlier from getCoordArray keeps its contents.
     */
    public void clear() {
        initialize();
    }

    public ArrayList<Coordinate> getCoordArray() {
        return coordArray;
    }

    public int getCoordArraySize() {
        return coordArray.size();
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }
}
