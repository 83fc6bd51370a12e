/*
 * Holds a park's id and name; only the name has a setter, so it can be changed locally after
 * parsing.
 */
package cn.aldevia.workgo.domain.user;

/**
 * A park, as /fr/park/detail answers it.
 */
public class Park {
    private String parkId;
    private String parkName;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
