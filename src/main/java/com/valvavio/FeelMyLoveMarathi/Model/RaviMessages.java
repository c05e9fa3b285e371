/*
 * Serializable data holder for one message: an int id and six strings (name, status, image URL,
 * URL, timestamp, profile picture), each read and written through its own getter and setter with
 * no checks, so strings stay null and the id stays 0 until set.
 */
package com.valvavio.FeelMyLoveMarathi.Model;

import java.io.Serializable;

/**
 * Serializable lets a whole message be put into an Intent or Bundle extra.
 */
public class RaviMessages implements Serializable {
    private int id;
    private String name, status, imageUrl, url, timeStamp, profilePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
