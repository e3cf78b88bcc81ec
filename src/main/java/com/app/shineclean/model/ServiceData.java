package com.app.shineclean.model;

/**
 * One entry of a local menu or rating list: a label and, where shown, a drawable resource id. Built
 * in code, never parsed from JSON.
 */
public class ServiceData {

    private String serviceName;
    private int image;

    public ServiceData(String serviceName) {
        this.serviceName = serviceName;
    }

    public ServiceData(String serviceName, int image) {
        this.serviceName = serviceName;
        this.image = image;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getImage() {
        return image;
    }
}
