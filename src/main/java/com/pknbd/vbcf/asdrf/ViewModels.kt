package com.pknbd.vbcf.asdrf

import androidx.lifecycle.ViewModel

/** Screen view models registered in Koin; no screen asks them for data. */
class MainViewModel : ViewModel()

class DetailsViewModel : ViewModel()

class SettingsViewModel : ViewModel()
