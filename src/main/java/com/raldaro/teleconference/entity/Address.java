/*
 * A region value in which id is carried along but plays no part in comparison or display.
 */
package com.raldaro.teleconference.entity;

/**
 * 省/市/区地区; 下拉框显示名称, 同名地区视为同一地区.
 */
public class Address {

    private String id;//地区ID
    private String name;//地区名称

    public Address(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Address)) {
            return false;
        }
        // Two addresses with different ids but the same name, e.g. ("1","Chaoyang") and
        // ("7","Chaoyang"), are equal, so list lookups by equals match either one.
        String other = ((Address) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the name so it agrees with equals; a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // Returns null when name is null.
        return name;
    }
}
