/*
 * Wraps a list of Interest so the set travels as one Serializable object. The constructor keeps
 * the caller's list itself, replacing the empty initial one.
 */
package com.zaldalor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestList implements Serializable {

    private List<Interest> interests = new ArrayList<Interest>();

    public InterestList(List<Interest> interests){
        this.interests = interests;
    }

    public List<Interest> getInterestList() {
        return interests;
    }
}
