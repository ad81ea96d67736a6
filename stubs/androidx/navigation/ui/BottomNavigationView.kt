// Stand-in for navigation-ui-ktx's BottomNavigationView extension (navigation-ui-ktx is not served
// here): hands on to NavigationUI.setupWithNavController from the served navigation-ui.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
