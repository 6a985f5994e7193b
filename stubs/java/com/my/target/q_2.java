// Stand-in for the myTarget ads SDK q_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class q_2 {
}
