/*
 * Holds the list of suggested wishes read from the server. Each WishType carries an id, name,
 * money text and count; name, money and count have getters, while id is only filled through the
 * four-argument constructor.
 */
package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * Suggested wishes: name, usual amount and how many users chose it.
 */
public class WishTypeData {
    private List<WishType> wishTypes;

    public List<WishType> getWishTypes() {
        return wishTypes;
    }

    public static class WishType {
        private String id;
        private String name;
        private String money;
        private int count;

        /**
         * The empty constructor leaves every field null or zero, so getName and getMoney can
         * return null.
         */
        public WishType() {
        }

        public WishType(String id, String name, String money, int count) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public int getCount() {
            return count;
        }
    }
}
