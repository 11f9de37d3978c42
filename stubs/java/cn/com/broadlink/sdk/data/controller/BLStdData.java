// Stand-in for cn.com.broadlink.sdk.data.controller.BLStdData (BroadLink SDK): standard control data, a list
// of parameter names and, for each, its values.
package cn.com.broadlink.sdk.data.controller;

import java.util.ArrayList;

public class BLStdData {
    private ArrayList<String> params = new ArrayList<>();
    private ArrayList<ArrayList<Value>> vals = new ArrayList<>();

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<Value>> vals) {
        this.vals = vals;
    }

    public static class Value {
        private Object val;
        private int idx;

        public Object getVal() {
            return val;
        }

        public void setVal(Object val) {
            this.val = val;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }
    }
}
