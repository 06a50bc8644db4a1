// Stand-in for the game engine's resource lookup: the app's resources by type and name.
package com.ideaworks3d.marmalade;

public class ResourceUtility
{
    public static int getResId(String type, String name)
    {
        return LoaderActivity.m_Activity.getResources().getIdentifier(name, type, LoaderActivity.m_Activity.getPackageName());
    }
}
