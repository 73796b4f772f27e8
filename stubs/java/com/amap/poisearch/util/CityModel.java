// Stand-in for AMap POI-search UI kit (a map vendor's module): a city, Parcelable to travel in an Intent.
package com.amap.poisearch.util;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel implements Parcelable {
    private String city;

    public CityModel() {
    }

    public CityModel(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in.readString());
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
