package com.privetia.conference.libs.indexView;

import com.privetia.conference.mvp.model.loginregister.UniversityModel;

import java.util.Comparator;

/**
 * Orders UniversityModels by their sort letter, A to Z, with "#" (names not starting with a letter) last.
 */
public class PinyinComparatorForUniversity implements Comparator<UniversityModel> {

    @Override
    public int compare(UniversityModel o1, UniversityModel o2) {
        String a = o1.getSortLetters(), b = o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
