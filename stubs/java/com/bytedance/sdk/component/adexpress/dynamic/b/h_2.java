// Stand-in for a (scrambled) Pangle SDK class of its dynamic ad layout: a node with a name; j() gives the node whose
// name b() reads.
package com.bytedance.sdk.component.adexpress.dynamic.b;

public class h_2 {
    private final String name;

    public h_2(String name) {
        this.name = name;
    }

    public h_2 j() {
        return this;
    }

    public String b() {
        return name;
    }
}
