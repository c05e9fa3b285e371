/*
 * Callback contract through which an implementer receives a new list of RaviMessages objects.
 */
package com.valvavio.FeelMyLoveMarathi;

import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;

import java.util.ArrayList;

public interface INotifyDataChange {

        public void notifyDataChanged(ArrayList<RaviMessages> purchases);
    }
