// Stand-in for the myTarget ads SDK q9: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class q9 {

    public interface a_2 {
        void a(String url);
    }

    public static void UhGv(q9 target, String url) {
    }
}
