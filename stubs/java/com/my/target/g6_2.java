// Stand-in for the myTarget ads SDK g6_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class g6_2 extends q_2 {
}
