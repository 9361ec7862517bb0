package ph.com.lorvolix.dao;

/**
 * A news category (tab source id).
 */
public class DBNewsCategory {

    private Long id;
    private String category;

    public DBNewsCategory() {
    }

    public DBNewsCategory(Long id) {
        this.id = id;
    }

    public DBNewsCategory(Long id, String category) {
        this.id = id;
        this.category = category;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
