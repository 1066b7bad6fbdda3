/*
 * Orders game list entries by their sort letters: "@" entries come first, "#" entries come last,
 * and all others follow String order. The raw compare casts both arguments and hands them to
 * compareBySortLetters.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.bean.GameBean;

import java.util.Comparator;

public class GameSortComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySortLetters((GameBean.GetAllGameListResultBean)o1,
                (GameBean.GetAllGameListResultBean)o2);
    }

    public int compareBySortLetters(GameBean.GetAllGameListResultBean p1, GameBean.GetAllGameListResultBean p2) {
        if (p1.getSortLetters().equals(p2.getSortLetters())) {
            return 0;
        } else if (p1.getSortLetters().equals("@") || p2.getSortLetters().equals("#")) {
            return -1;
        } else if (p1.getSortLetters().equals("#") || p2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return p1.getSortLetters().compareTo(p2.getSortLetters());
        }
    }
}
