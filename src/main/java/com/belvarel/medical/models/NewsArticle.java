/*
 * Holds a news item mapped from JSON and passes it between Android components as a Parcelable by
 * packing its strings into a Bundle. writeToParcel and CREATOR share the key constants, so each
 * field round-trips under the same key whatever the order. The color field is not parceled, so a
 * copy rebuilt from a parcel reads it as 0.
 */
package com.belvarel.medical.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsArticle implements Parcelable {

    /**
     * Bundle keys; writeToParcel and createFromParcel must use the same constant for each field.
     */
    private static final String LOGO = "logo";

    private static final String IMAGE = "image";

    private static final String DATE = "date";

    private static final String URL = "url";

    private static final String HEADLINE = "headline";

    private static final String BODY = "body";

    private static final String CHANNEL = "channel";

    private static final String SUBHEAD = "subhead";

    private static final String BYLINE = "byline";

    @SerializedName("logo_url")
    String logo;

    @SerializedName("image_url")
    String image;

    /**
     * Accepts either pub_date or pubdate from JSON for the same field.
     */
    @SerializedName(value = "pub_date", alternate = "pubdate")
    String date;

    String url;
    String headline;
    String body;
    String channel;
    String subhead;
    String byline;

    /**
     * Left out of the Bundle written to parcels; with no setter, it only holds a value through
     * JSON mapping or reflection.
     */
    int color;

    public int getColor() {
        return color;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing one Bundle keeps fields keyed by name, so the write order here need not match
        // the read order in createFromParcel.
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE, image);
        bundle.putString(LOGO, logo);
        bundle.putString(DATE, date);
        bundle.putString(URL, url);
        bundle.putString(HEADLINE, headline);
        bundle.putString(BODY, body);
        bundle.putString(CHANNEL, channel);
        bundle.putString(SUBHEAD, subhead);
        bundle.putString(BYLINE, byline);
        dest.writeBundle(bundle);
    }

    public static Parcelable.Creator<NewsArticle> CREATOR = new Parcelable.ClassLoaderCreator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel source, ClassLoader loader) {
            // Ignores the supplied class loader; the Bundle holds only strings, which need none.
            return createFromParcel(source);
        }

        @Override
        public NewsArticle createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            NewsArticle newsArticle = new NewsArticle();
            // Java assertions are normally disabled on Android at runtime, so a null bundle would
            // fail at the first getString call rather than here.
            assert null != bundle;
            newsArticle.setLogo(bundle.getString(LOGO));
            newsArticle.setImage(bundle.getString(IMAGE));
            newsArticle.setDate(bundle.getString(DATE));
            newsArticle.setUrl(bundle.getString(URL));
            newsArticle.setHeadline(bundle.getString(HEADLINE));
            newsArticle.setBody(bundle.getString(BODY));
            newsArticle.setChannel(bundle.getString(CHANNEL));
            newsArticle.setSubhead(bundle.getString(SUBHEAD));
            newsArticle.setByline(bundle.getString(BYLINE));

            return newsArticle;
        }

        @Override
        public NewsArticle[] newArray(int size) {
            // Sized array for Parcel's array reads; entries start null.
            return new NewsArticle[size];
        }
    };
}
