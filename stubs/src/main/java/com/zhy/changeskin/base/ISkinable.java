// Stand-in for ChangeSkin (com.zhy:changeskin): a view or drawable that restyles itself from the skin.
package com.zhy.changeskin.base;

import com.zhy.changeskin.ResourceManager;

public interface ISkinable {
    void applySkin(ResourceManager resourceManager);
}
