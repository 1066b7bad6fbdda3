/*
 * Sorts a user's game list entries by sort letters with the same rule as GameSortComparator: "@"
 * first, "#" last, otherwise String order.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.bean.AddSaleListBean;

import java.util.Comparator;

public class UserGameSortComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySortLetters((AddSaleListBean.GetUserGameListResultBean)o1,
                (AddSaleListBean.GetUserGameListResultBean)o2);
    }

    public int compareBySortLetters(AddSaleListBean.GetUserGameListResultBean p1, AddSaleListBean.GetUserGameListResultBean p2) {
        if (p1.getSortLetters().equals(p2.getSortLetters())) {
            return 0;
        }
        // For example, p1 "@" against p2 "#" returns -1 here, while p1 "#" against p2 "B" falls
        // through and returns 1.
        if (p1.getSortLetters().equals("@") || p2.getSortLetters().equals("#")) {
            return -1;
        } else if (p1.getSortLetters().equals("#") || p2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return p1.getSortLetters().compareTo(p2.getSortLetters());
        }
    }
}
