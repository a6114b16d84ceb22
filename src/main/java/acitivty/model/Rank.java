/*
 * Model of a rank response: a list of entries, each holding name, score, play count, avatar and
 * country-flag strings. The constructor starts the list empty, and every field starts as an empty
 * string, so an entry that is never filled returns "" from its getters.
 */
package acitivty.model;

import java.util.ArrayList;

public class Rank
{

    public Rank()
    {
        data = new ArrayList<data>();
    }

    public ArrayList<data> getData()
    {
        return data;
    }

    private ArrayList<data> data;

    public static class data
    {
        public String getName()
        {
            return name;
        }

        public String getScore()
        {
            return score;
        }

        public String getCount_play()
        {
            return count_play;
        }

        public String getAvatar()
        {
            return avatar;
        }

        public String getCountry_flag()
        {
            return country_flag;
        }

        private String name = "";
        private String score = "";
        private String count_play = "";
        private String avatar = "";
        private String country_flag = "";
    }
}
