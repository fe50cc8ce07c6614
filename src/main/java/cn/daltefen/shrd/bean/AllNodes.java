/*
 * Holds NodeObject lists in two independent places: directly in nodeList, or nested under data as
 * Data.list, so either answer shape can be read through getters.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 全部栏目。
 */
@Keep
public class AllNodes {
    /**
     * This top-level list is separate from data.list, and nothing here copies one into the other
     * or keeps them in step.
     */
    private ArrayList<NodeObject> nodeList;

    public ArrayList<NodeObject> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<NodeObject> nodeList) {
        this.nodeList = nodeList;
    }

    /** The answer's data part, whose list the channel page takes as the node list. */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private ArrayList<NodeObject> list;

        public ArrayList<NodeObject> getList() {
            return list;
        }

        public void setList(ArrayList<NodeObject> list) {
            this.list = list;
        }
    }
}
