// Stand-in for the vendor security lib's SafeIntent (com.hihonor.secure.android.common.intent): an
// Intent copy whose extra getters return the default instead of throwing on bad or foreign extras.
package com.hihonor.secure.android.common.intent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    public String getActionReturnNotNull() {
        String action = getAction();
        return action == null ? "" : action;
    }

    @Override
    public String getAction() {
        try {
            return super.getAction();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean hasExtra(String name) {
        try {
            return super.hasExtra(name);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public int getIntExtra(String name, int def) {
        try {
            return super.getIntExtra(name, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    @Override
    public long getLongExtra(String name, long def) {
        try {
            return super.getLongExtra(name, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean def) {
        try {
            return super.getBooleanExtra(name, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String[] getStringArrayExtra(String name) {
        try {
            return super.getStringArrayExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
