// Stand-in for LitePal's org.litepal.crud.LitePalSupport: a model saved to / deleted from its own table
package org.litepal.crud;

import org.litepal.Mapper;

public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        return Mapper.save(this);
    }

    public int delete() {
        return Mapper.delete(this);
    }
}
