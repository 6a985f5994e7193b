// Stand-in for the myTarget ads SDK v2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class v2 extends q_2 {
}
