/*
 * Plain holder for one t_content row as filled by LogDatabase.queryLogs; only id and content have
 * getters, and toString prints every field.
 */
package cn.renvorix.moile.logreport.db;

public class LogEntry {
    /**
     * Boxed type, matching the List<Long> that LogDatabase.deleteLogs takes.
     */
    private Long id;
    private int status;
    private String content;
    private String createdTime;

    public Long getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String toString() {
        return "DBLog{" +
            "id=" + id +
            ", status=" + status +
            ", content='" + content + '\'' +
            ", createdTime=" + createdTime +
            '}';
    }

}
